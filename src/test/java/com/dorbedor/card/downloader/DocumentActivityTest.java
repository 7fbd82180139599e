/*
 * Robolectric tests of DocumentActivity's toolbar, its list of eight forms, the back button, the
 * banner ad without a network, and tapping a row to download. download sends http traffic through
 * a proxy on a local FormServer that serves src/test/forms, taps a row, then polls until a toast
 * appears. The instance initializer marks external storage mounted before each test body runs, so
 * the SD card check passes unless a test changes it.
 */
package com.dorbedor.card.downloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pancard.FormServer;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DocumentActivityTest {
    private DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class).setup().get();
    private ListView list = activity.findViewById(R.id.lvProfiles);
    private File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart (about 5 s), running queued main-looper work each
        // round so background results reach the UI; on timeout it returns quietly and the caller's
        // assertion fails.
        for (int wait = 0; wait < 100 && !done.getAsBoolean(); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private View row(int position) {
        // Asks the adapter for a fresh row instead of a list child, so any position can be read
        // without layout.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsTheFormsUnderTheToolbar() throws Exception {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Pan Card Forms", toolbar.getTitle());
        assertNotNull(toolbar.getNavigationIcon());
        assertEquals(8, list.getCount());
        assertEquals("New PAN Card Form", ((TextView) row(0).findViewById(R.id.txtUsername)).getText());
        assertEquals("Form For Foreign Citizens Nationals",
                ((TextView) row(7).findViewById(R.id.txtUsername)).getText());
        ImageView icon = row(0).findViewById(R.id.imgProfile);
        // Waits in case the icon is only set once queued work has run.
        idleUntil(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void backFinishesTheScreen() {
        // Takes the toolbar's first touchable to be its navigation button.
        activity.findViewById(R.id.toolbar).getTouchables().get(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerAdIsGoneWithoutNetwork() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
        // Clearing the network only affects activities created afterwards, so a second activity is
        // built to check the ad.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view).getVisibility());
    }

    private String download(int position) throws Exception {
        // Port 0 picks a free port; as the proxy for http URLs, the server gets every form request
        // and answers by file name.
        int port = FormServer.start(0, new File("src/test/forms")).getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        // Cleared so the latest toast can only come from this tap.
        ShadowToast.reset();
        row(position).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The dialog must already be dismissed, since onPostExecute closes it before showing the
        // toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void tapSavesTheFormToDownloads() throws Exception {
        File saved = new File(downloads, "padcard_form.pdf");
        assertEquals("Saved to " + saved, download(0));
        assertEquals("%PDF-1.4\n", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void failedDownloadsSaveNothing() throws Exception {
        // Row 1's form is expected to get a non-200 answer from the local server.
        assertEquals("Download failed", download(1));
        // Read-only storage makes the SD card check fail before any request is made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertEquals("No SD card found", download(0));
        // Neither failure creates a file, so Downloads stays empty.
        assertEquals(0, downloads.list().length);
    }
}
