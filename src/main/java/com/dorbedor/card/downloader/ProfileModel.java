package com.dorbedor.card.downloader;

public class ProfileModel {
    private String username;
    private String country;
    private int profilePic;

    public ProfileModel(String username, String country, int profilePic) {
        this.username = username;
        this.country = country;
        this.profilePic = profilePic;
    }

    public String getUsername() {
        return username;
    }

    public String getCountry() {
        return country;
    }

    public int getProfilePic() {
        return profilePic;
    }
}
