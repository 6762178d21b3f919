/*
 * Drives MainActivity under Robolectric and checks where its list rows and menu items send the
 * user, plus the dialog it shows on a first launch. Each test builds the activity through start(),
 * which also lays out the list so its rows exist as child views. Robolectric queues every intent
 * the activity starts, and each getNextStartedActivity call takes the oldest one off. That is why
 * each click is followed by one read before the next click.
 */
package com.welnotor.islamichub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.list);
        // An unspecified measure followed by a 1080 by 20000 layout attaches every row as a child;
        // without the layout pass getChildCount would be 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return activity;
    }

    @Test
    public void eachRowOpensTheScreenItsLabelNames() {
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(6, list.getChildCount());
        // Each entry matches the row at the same index; null marks a row whose click starts no
        // activity.
        Class<?>[] screens = {null, DailyQuranActivity.class, DoYouKnowActivity.class,
                holy_quran_list.class, hadith_database_list.class, salaatactivity.class};
        for (int row = 0; row < screens.length; row++) {
            list.getChildAt(row).performClick();
            // Reading the intent removes it from the queue, so one row's intent cannot be counted
            // for the next row.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (screens[row] == null) {
                assertNull(started);
            } else {
                assertEquals(screens[row].getName(), started.getComponent().getClassName());
            }
        }
    }

    @Test
    public void menuItemsSendTheirIntents() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        // The started intent carries the mail intent under EXTRA_INTENT, as a chooser does, so the
        // action and type are checked on the inner intent.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("plain/text", mail.getType());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.welnotor.islamichub"));

        shadowOf(activity).clickMenuItem(R.id.action_rate);
        // Robolectric does not check for a handler by default, so the store URI is recorded as
        // started.
        assertEquals("market://details?id=com.welnotor.islamichub",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        MainActivity activity = start();
        String page = "http://play.google.com/store/apps/details?id=com.welnotor.islamichub";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a handler only for the exact web-page VIEW intent, so the market: URI still
        // resolves to nothing.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // With activity checking on, starting an intent that has no handler throws
        // ActivityNotFoundException, and the rate action must fall back to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void whatsNewShowsOnceForAVersion() {
        start();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // A second launch in the same test sees whatever state the first launch kept, so the check
        // passes only if no second dialog is shown.
        start();
        assertEquals(first, ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
