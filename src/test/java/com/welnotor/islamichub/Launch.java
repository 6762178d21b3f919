package com.welnotor.islamichub;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way a phone does, with Robolectric as the host: the manifest's launcher
 * activity, MainActivity, and prints what its screen shows. Run by name (see README); the test
 * suite does not include it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("[toolbar] " + ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
        RecyclerView list = activity.findViewById(R.id.list);
        // A RecyclerView creates no rows until it is measured and laid out. The 20000-pixel height
        // leaves room for every row, so getChildCount covers the whole list, not just one
        // screenful.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        for (int row = 0; row < list.getChildCount(); row++) {
            TextView title = list.getChildAt(row).findViewById(R.id.item_title);
            TextView description = list.getChildAt(row).findViewById(R.id.item_description);
            System.out.println("[row " + row + "] " + title.getText().toString().trim() + " - " + description.getText());
        }
    }
}
