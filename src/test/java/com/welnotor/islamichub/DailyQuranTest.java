/*
 * Robolectric tests of DailyQuranActivity, driven through the same "PrefFile" preferences the app
 * reads. Each test seeds the day counter "zaehler_quran" and its date "datum_quran" before the
 * screen starts, then reads what each tab shows. It forces a layout on the tab's RecyclerView and
 * joins every row as "header|text". Expected rows come from verses(), because every database row
 * reads "<db> <sura>:<verse>". The static helpers here are also called from HolyQuranTest, so
 * their signatures and behaviour are shared.
 */
package com.welnotor.islamichub;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DailyQuranTest {

    /**
     * This must be the same file and mode the app uses, so values committed here before start()
     * are what onCreate reads.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
    }

    private static DailyQuranActivity start() {
        // setup() takes the activity through create, start, resume and visible. Idling the main
        // looper then runs anything posted during setup before the rows are read.
        DailyQuranActivity activity = Robolectric.buildActivity(DailyQuranActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The laid-out list of the tab whose fragment has the given class. */
    static RecyclerView tab(androidx.fragment.app.FragmentActivity activity, Class<?> type) {
        // Returns the first attached fragment of the given class, so every tab the pager created
        // is searched. If none matches, the AssertionError names the missing class.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.list);
                // Forces a measure and layout at 1080 by 1920 so the list binds view holders;
                // without a layout, findViewHolderForAdapterPosition finds none to return.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** The verse texts a tab shows, "header|text" per row. */
    static String rows(androidx.fragment.app.FragmentActivity activity, Class<?> type) {
        RecyclerView list = tab(activity, type);
        StringBuilder shown = new StringBuilder();
        // Every adapter position must have a bound holder after the layout, so the lists read this
        // way must fit in the laid-out height. An empty adapter gives "".
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            shown.append(((TextView) row.findViewById(R.id.item_header)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.item_inhalt)).getText()).append(';');
        }
        return shown.toString();
    }

    /**
     * Share of the selected verse: without the storage permission it is only requested; with it,
     * the dialog shows the verse image and Share hands the stored image on to a chooser.
     */
    static void sharesTheSelectedVerseAsAnImage(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_fbshare);
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).clearNextStartedActivities();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).clickMenuItem(R.id.action_fbshare);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Share Quran", shadowOf(dialog).getTitle().toString());
        assertTrue(((ImageView) dialog.findViewById(R.id.image_generated)).getDrawable() != null);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    /**
     * Both bounds are inclusive. For example, verses("quran", "1", 1, 2) gives "1:1|quran
     * 1:1;1:2|quran 1:2;", the exact format rows() produces.
     */
    static String verses(String db, String sura, int from, int to) {
        StringBuilder s = new StringBuilder();
        for (int v = from; v <= to; v++) {
            s.append(sura).append(':').append(v).append('|').append(db).append(' ').append(sura).append(':').append(v).append(';');
        }
        return s.toString();
    }

    @Test
    public void opensOnDayOneWithSixVersesFromEachDatabase() {
        DailyQuranActivity activity = start();

        // With empty preferences the screen opens on day 1, verses 1..6 of sura 1, in all three
        // databases, and the stored counter still reads 1 afterwards.
        assertEquals(verses("en_sahih", "1", 1, 6), rows(activity, Translation_Fragment.class));
        assertEquals(verses("quran", "1", 1, 6), rows(activity, Quran_Fragment.class));
        assertEquals(verses("transliteration", "1", 1, 6), rows(activity, Transliteration_Fragment.class));
        assertEquals(1, prefs().getInt("zaehler_quran", 1));

        // the tab strip shows the page titles; a tap on one selects its page
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // The pager opens on the middle page, index 1. Tapping the first title of the tab strip,
        // "Meaning", selects index 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Meaning", ((TextView) strip.getChildAt(0)).getText().toString());
        strip.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backAndForwardStepThroughTheDaysUpToToday() {
        // The date is set to now, so no day passes at start and day 3 is shown. commit() writes
        // synchronously, before the activity reads the value.
        prefs().edit().putInt("zaehler_quran", 3).putLong("datum_quran", System.currentTimeMillis()).commit();
        DailyQuranActivity activity = start();
        // day 3 = verses 13..18 = 2:6..2:11
        assertEquals(verses("quran", "2", 6, 11), rows(activity, Quran_Fragment.class));

        shadowOf(activity).clickMenuItem(R.id.back);
        // Day 2 covers overall verses 7..12. Sura 1 has 7 verses, so the day is 1:7 followed by
        // 2:1..2:5, and it is crossed the same way in every tab.
        assertEquals(verses("quran", "1", 7, 7) + verses("quran", "2", 1, 5), rows(activity, Quran_Fragment.class));
        assertEquals(verses("en_sahih", "1", 7, 7) + verses("en_sahih", "2", 1, 5), rows(activity, Translation_Fragment.class));

        shadowOf(activity).clickMenuItem(R.id.back);
        // The first of these back steps reaches day 1. The second one cannot go lower, so it only
        // toasts and day 1 stays shown.
        shadowOf(activity).clickMenuItem(R.id.back);
        assertEquals("Start reached", ShadowToast.getTextOfLatestToast());
        assertEquals(verses("quran", "1", 1, 6), rows(activity, Quran_Fragment.class));

        shadowOf(activity).clickMenuItem(R.id.forward);
        shadowOf(activity).clickMenuItem(R.id.forward);
        assertEquals(verses("transliteration", "2", 6, 11), rows(activity, Transliteration_Fragment.class));
        // Two forward steps return to day 3, which is the stored counter. The third step stops
        // there with a toast.
        shadowOf(activity).clickMenuItem(R.id.forward);
        assertEquals("Todays verses reached", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromTheDayPastTheEndShowsTheLastTwoVerses() {
        // the counter rises once more after day 1040, to a day with no verses
        prefs().edit().putInt("zaehler_quran", 1041).putLong("datum_quran", System.currentTimeMillis()).commit();
        // Day n covers overall verses 6(n-1)+1 to 6n. Day 1041 starts at verse 6241, past the last
        // verse 6236, so every tab is empty.
        DailyQuranActivity activity = start();
        assertEquals("", rows(activity, Quran_Fragment.class));

        shadowOf(activity).clickMenuItem(R.id.back);
        // Day 1040 covers verses 6235..6240, of which only 6235 and 6236 exist, so the tabs show
        // 114:5 and 114:6.
        assertEquals(verses("quran", "114", 5, 6), rows(activity, Quran_Fragment.class));
        assertEquals(verses("en_sahih", "114", 5, 6), rows(activity, Translation_Fragment.class));
        assertEquals(verses("transliteration", "114", 5, 6), rows(activity, Transliteration_Fragment.class));
        shadowOf(activity).clickMenuItem(R.id.forward);
        assertEquals("", rows(activity, Transliteration_Fragment.class));
    }

    @Test
    public void dayAdvancesOnceWhenADayHasPassed() {
        // The stored date is three days old, yet the counter only goes from 4 to 5: one step per
        // start, not one per elapsed day.
        prefs().edit().putInt("zaehler_quran", 4).putLong("datum_quran", System.currentTimeMillis() - 3L * 86400000).commit();
        DailyQuranActivity activity = start();

        assertEquals(5, prefs().getInt("zaehler_quran", 1));
        // day 5 = verses 25..30 = 2:18..2:23
        assertEquals(verses("quran", "2", 18, 23), rows(activity, Quran_Fragment.class));
    }

    @Test
    public void selectedVersePlaysThroughTheServiceAndPlayAllHandsOverTheDay() {
        prefs().edit().putInt("quran_selector", 1).commit();
        DailyQuranActivity activity = start();
        // With no verse selected, Play only toasts and starts no service.
        shadowOf(activity).clickMenuItem(R.id.play);
        assertEquals("Please select Verse", ShadowToast.getTextOfLatestToast());

        // Tapping row 1 selects verse 1:2. Play then hands that verse to ForegroundService with
        // the action "starte_service".
        tab(activity, Quran_Fragment.class).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(activity).clickMenuItem(R.id.play);
        Intent play = shadowOf(activity).getNextStartedService();
        assertEquals("starte_service", play.getAction());

        String url = "http://www.everyayah.com/data/Alafasy_128kbps/001002.mp3";
        // Registers the URL expected for verse 1:2 with a 1000 ms duration and no preparation
        // delay. ShadowMediaPlayer needs media info for a source before it can prepare and play
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The service is built from the exact intent the activity started and gets onStartCommand
        // with start id 1, just as a real start would.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, play).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(url), shadowOf(service.mp).getDataSource());
        assertTrue(service.mp.isPlaying());

        // Play all sends the whole day in "inhalt": six rows, with item 1 being "quran 1:2". The
        // tapped index is sent as the string "1" in "selektiert".
        shadowOf(activity).clickMenuItem(R.id.play_all);
        Intent all = shadowOf(activity).getNextStartedService();
        assertEquals("starte_play_all", all.getAction());
        assertEquals("1", all.getStringExtra("selektiert"));
        ArrayList<?> inhalt = (ArrayList<?>) all.getSerializableExtra("inhalt");
        assertEquals(6, inhalt.size());
        assertEquals("quran 1:2", ((ItemData_quran) inhalt.get(1)).inhalt);
    }

    @Test
    public void aVersePausedAndResumedFromTheNotificationPlaysOutAndTheNextVerseIsLoaded() {
        prefs().edit().putInt("quran_selector", 1).commit();
        DailyQuranActivity activity = start();
        tab(activity, Quran_Fragment.class).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(activity).clickMenuItem(R.id.play);
        String url = "http://www.everyayah.com/data/Alafasy_128kbps/00100";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url + "2.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Both verse 1:2 and the following verse 1:3 get media info, because the second half of
        // the test plays 1:3 on the same service.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url + "3.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ForegroundService service = Robolectric.buildService(ForegroundService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();

        // Takes the PendingIntent of the first action on the last foreground notification and
        // recovers the intent saved in it. The test then delivers that intent directly, as a tap
        // on the action would.
        Intent pause = shadowOf(shadowOf(service).getLastForegroundNotification().actions[0].actionIntent).getSavedIntent();
        service.onStartCommand(pause, 0, 2);
        assertFalse(service.mp.isPlaying());
        // The same intent a second time resumes playback, so the action toggles between pause and
        // play.
        service.onStartCommand(pause, 0, 3);
        assertTrue(service.mp.isPlaying());
        // Idling two seconds runs past the 1000 ms duration, so the verse plays to its end and the
        // player stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(service.mp.isPlaying());

        tab(activity, Quran_Fragment.class).findViewHolderForAdapterPosition(2).itemView.performClick();
        // The queue is cleared so that getNextStartedService returns the intent from this Play.
        // That intent goes to the same service instance with start id 4, which must then load 1:3.
        shadowOf(activity).clearStartedServices();
        shadowOf(activity).clickMenuItem(R.id.play);
        service.onStartCommand(shadowOf(activity).getNextStartedService(), 0, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(url + "3.mp3"), shadowOf(service.mp).getDataSource());
        assertTrue(service.mp.isPlaying());
    }

    /** The toasts the screen shows for one pause broadcast of the service. */
    static int pauseToasts() {
        // Resets the toast count, sends one pause broadcast and returns the number of toasts
        // shown. 1 means the screen answered once, 2 would mean a second registration, and 0 means
        // none.
        ShadowToast.reset();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ForegroundService.BROADCAST_PAUSING));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.shownToastCount();
    }

    @Test
    public void theScreenHandlesEachServiceBroadcastOnceUntilItIsClosed() {
        ActivityController<DailyQuranActivity> controller = Robolectric.buildActivity(DailyQuranActivity.class).setup();
        // A stop, restart, resume and a new intent are the paths that could register the receiver
        // a second time, yet the broadcast still yields one toast.
        controller.pause().stop().restart().resume().newIntent(new Intent(controller.get(), DailyQuranActivity.class));
        assertEquals(1, pauseToasts());
        // still heard in the background, where it keeps the notification in step
        controller.pause().stop();
        assertEquals(1, pauseToasts());
        // After destroy no toast appears, so the receiver is gone once the screen is closed.
        controller.destroy();
        assertEquals(0, pauseToasts());
    }

    @Test
    public void shareAsksForStorageThenShowsTheVerseImageAndHandsItOn() {
        DailyQuranActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_fbshare);
        // Share with no verse selected only toasts, before any permission request.
        assertEquals("Please select Verse", ShadowToast.getTextOfLatestToast());

        tab(activity, Quran_Fragment.class).findViewHolderForAdapterPosition(1).itemView.performClick();
        sharesTheSelectedVerseAsAnImage(activity);
    }

    @Test
    public void databaseAccessReadsSuraAndDayPortionsInOrder() {
        // open() must come before the queries and close() after them. The same instance answers
        // whole-sura and per-day queries.
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication(), "quran.db", 1);
        db.open();
        ArrayList<ItemData_quran> sura = db.getQuotes(114);
        assertEquals(286, db.getQuotes(2).size());
        // A sura number past the data returns an empty list rather than throwing.
        assertEquals(0, db.getQuotes(115).size());
        ArrayList<ItemData_quran> lastDay = db.get_daily_quran(1040);
        // Day 1041 is past the last verse and returns an empty list; day 1040 holds the final two
        // verses.
        ArrayList<ItemData_quran> pastEnd = db.get_daily_quran(1041);
        db.close();

        assertEquals(6, sura.size());
        assertEquals("114", sura.get(5).sure);
        assertEquals("6", sura.get(5).vers);
        assertEquals("quran 114:6", sura.get(5).inhalt);
        // 6236 verses: day 1040 holds the last two
        assertEquals(2, lastDay.size());
        assertEquals("quran 114:5", lastDay.get(0).inhalt);
        assertEquals(0, pastEnd.size());
    }
}
