/*
 * Starts DocumentActivity from a launcher intent under Robolectric and prints the action bar title
 * and then each list row's name numbered from 1, giving a text view of the first screen.
 */
package com.dorbedor.card.downloader;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

// The app's start (Robolectric hosts it), printing what the screen shows: mvn -q test -Dtest=Launch
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        System.out.println(activity.getSupportActionBar().getTitle());
        ListView list = activity.findViewById(R.id.lvProfiles);
        // Rows come from the adapter, so every item prints, not only those laid out.
        for (int i = 0; i < list.getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.txtUsername);
            System.out.println((i + 1) + ". " + name.getText());
        }
    }
}
