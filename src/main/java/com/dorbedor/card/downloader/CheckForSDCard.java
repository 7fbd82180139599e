/*
 * Reports whether external storage is mounted and writable, which is the only state that returns
 * true.
 */
package com.dorbedor.card.downloader;

import android.os.Environment;

public class CheckForSDCard {
    public boolean isSDCardPresent() {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
}
