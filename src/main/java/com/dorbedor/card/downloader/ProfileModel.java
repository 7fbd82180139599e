/*
 * Immutable value holding a list row's display name, the URL it downloads and an int icon.
 */
package com.dorbedor.card.downloader;

public class ProfileModel {
    private String name;
    private String url;
    private int icon;

    public ProfileModel(String name, String url, int icon) {
        this.name = name;
        this.url = url;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getIcon() {
        return icon;
    }
}
