/*
 * Downloads one URL into the public Downloads folder off the main thread, showing a progress
 * dialog while it runs and a toast with the outcome at the end. The constructor starts the task at
 * once: onPreExecute shows the dialog, doInBackground copies the response body to a file named
 * after the URL's last path segment and returns a message, and onPostExecute dismisses the dialog
 * and shows that message.
 */
package com.dorbedor.card.downloader;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Void, String> {

    private Context context;
    private ProgressDialog progressDialog;

    public DownloadTask(Context context, String downloadUrl) {
        this.context = context;
        // context is set first because onPreExecute uses it as soon as execute runs; since an
        // AsyncTask can run only once, each instance downloads exactly one URL.
        execute(downloadUrl);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(context, null, "Downloading...");
    }

    @Override
    protected String doInBackground(String... urls) {
        if (!new CheckForSDCard().isSDCardPresent()) {
            // Returns before any network access, so no file is created.
            return "No SD card found";
        }
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // For a URL ending in /forms/form.pdf the file is Downloads/form.pdf; only the path is
        // used, so a query string never becomes part of the name.
        File outputFile = new File(folder, Uri.parse(urls[0]).getLastPathSegment());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Any status other than 200 skips the copy and falls through to the failure message
            // without creating a file.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                folder.mkdirs();
                try (InputStream in = connection.getInputStream();
                     FileOutputStream out = new FileOutputStream(outputFile)) {
                    byte[] buffer = new byte[4096];
                    int count;
                    // read returns -1 at end of stream, and only the count bytes it filled are
                    // written.
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
                return "Saved to " + outputFile.getPath();
            }
        } catch (IOException e) {
            // Removes a partly written file when the connection or the copy throws.
            outputFile.delete();
        }
        return "Download failed";
    }

    @Override
    protected void onPostExecute(String message) {
        // Runs on the main thread after doInBackground, closing the dialog opened in onPreExecute.
        progressDialog.dismiss();
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
