/*
 * Checks salaatactivity and the boot-time notification chain against a controlled place and clock.
 * The page shows six prayer times, the fix, a Qibla bearing, a calculation-method choice, a Hanafi
 * toggle and per-prayer athan choices. A BOOT_COMPLETED broadcast starts BootService_bak, which
 * posts the stored prayer and moves the stored "prayer" to the next one. It also schedules an
 * alarm for MyReceiver_pray when it has a location. Tests read and write the same "PrefFile"
 * preferences the app uses. Each test starts from a Cairo network fix in the Cairo time zone.
 * placeDevice then moves both the fix and the default zone, so the local hour is known whatever
 * the real clock says.
 */
package com.welnotor.islamichub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PrayerTest {
    /**
     * View ids in the day's order, Fajr through Isha; times() reads them at these indexes, and the
     * ordering test relies on it.
     */
    private static final int[] TIMES = {R.id.fajr, R.id.shuruk, R.id.duhr, R.id.assr, R.id.maghreb, R.id.isha};
    /**
     * Captured when the test instance is made, before the setup method changes the JVM-wide
     * default, so it can be restored afterwards.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void placeDeviceInCairo() {
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Cairo"));
        app = RuntimeEnvironment.getApplication();
        // The same preferences file the page and the service read and write, so tests can preset
        // and inspect their keys.
        prefs = app.getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // An enabled provider with a last known fix gives the page and the service a location
        // without waiting for updates.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location cairo = new Location(LocationManager.NETWORK_PROVIDER);
        cairo.setLatitude(30.0444);
        cairo.setLongitude(31.2357);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, cairo);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Puts the device at the latitude, on the longitude where the local clock, in that
     * longitude's own time zone, now shows about the given hour (the sun within a quarter hour).
     */
    private void placeDevice(double latitude, double hour) {
        // Current UTC time of day in hours, from epoch milliseconds modulo one day; 14:30 UTC
        // gives 14.5.
        double utc = (System.currentTimeMillis() % 86400000L) / 3600000.0;
        // Offset in minutes from UTC to the wanted hour, wrapped into -12 to +12 hours. For hour
        // 12.5 at UTC 14.5: -2 % 24 is -2, plus 36 is 34, % 24 is 10, minus 12 is -2, so the
        // offset is -120.
        int offset = (int) Math.round((((hour - utc) % 24 + 36) % 24 - 12) * 60);
        // Builds a fixed-offset zone id, so -120 gives "GMT-02:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        // The clock moves 4 minutes per degree of longitude, so -120 minutes puts the device at
        // -30 degrees. Solar time there then tracks the zone's clock.
        here.setLongitude(offset / 4.0);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    /** The sun's declination today, in degrees, to about half a degree. */
    private static double declination() {
        // The day of the year is taken in UTC so it does not depend on the default zone the tests
        // change.
        int day = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.DAY_OF_YEAR);
        // A cosine approximation with the 23.44 degree tilt, shifted by 10 days so its minimum
        // falls at the December solstice. Day 355 gives cos(360 degrees), which is -23.44.
        return -23.44 * Math.cos(Math.toRadians(360.0 / 365 * (day + 10)));
    }

    /** A latitude in today's summer hemisphere whose distance from the sun's path is the given one. */
    private static double summerLatitude(double sumWithDeclination) {
        double d = declination();
        // Puts the place in the sun's hemisphere with |latitude + declination| equal to the
        // argument. At midnight the sun is then 90 minus that sum below the horizon: 71 gives 19
        // degrees and 81 gives 9. With d = 20 and 71, the latitude is 51.
        return d < 0 ? -(sumWithDeclination + d) : sumWithDeclination - d;
    }

    private salaatactivity open() {
        salaatactivity activity = Robolectric.buildActivity(salaatactivity.class).setup().get();
        // Idling runs the work the activity posted during setup, such as applying its fix, before
        // any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(salaatactivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int minutes(salaatactivity a, int id) {
        String[] hm = text(a, id).split(":");
        // Turns "H:mm" text into minutes since midnight, so "13:05" becomes 785 and times compare
        // as numbers.
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    private static int[] times(salaatactivity a) {
        int[] t = new int[TIMES.length];
        for (int k = 0; k < t.length; k++) {
            t[k] = minutes(a, TIMES[k]);
        }
        return t;
    }

    @Test
    public void prayerPageShowsSixTimesInDayOrderForThePlace() {
        salaatactivity a = open();

        // The fix is shown as latitude and longitude joined by a colon, taken from the Cairo fix
        // set in setup.
        assertEquals("30.0444:31.2357", text(a, R.id.location));
        int[] t = times(a);
        // A strict rise means no time wraps past midnight or swaps with its neighbour.
        for (int k = 1; k < t.length; k++) {
            assertTrue("time " + k + " after " + (k - 1), t[k - 1] < t[k]);
        }
        // Cairo's solar noon is near 12:00 local time (13:00 in summer time).
        assertTrue(t[2] > 11 * 60 + 30 && t[2] < 13 * 60 + 15);
        // Umm al-Qura is the default method: Isha 90 minutes after Maghrib, and Fajr at 18.5
        // degrees comes well under two hours before sunrise this far south.
        assertEquals(90, t[5] - t[4]);
        assertTrue(t[1] - t[0] < 120);
    }

    @Test
    public void calcMethodAndHanafiChangeTheTimesTheyGovern() {
        salaatactivity a = open();
        int[] before = times(a);

        a.findViewById(R.id.calc_method).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // ISNA, 15 degrees
        int[] isna = times(a);
        // The chosen list index is stored under calc_method.
        assertEquals(1, prefs.getInt("calc_method", -1));
        assertTrue("Fajr at 15 degrees comes later than at 18.5", isna[0] > before[0]);
        assertNotEquals(before[5], isna[5]);
        // Shuruk, Dhuhr, Asr and Maghrib do not depend on the method's twilight angles, so they
        // must stay the same.
        for (int k = 1; k < 5; k++) {
            assertEquals(before[k], isna[k]);
        }

        a.findViewById(R.id.hanafi).performClick();
        int[] hanafi = times(a);
        // The toggle stores 2 under the hanafi key.
        assertEquals(2, prefs.getInt("hanafi", -1));
        assertTrue("Hanafi Asr comes later", hanafi[3] > isna[3]);
        // Copying Asr back and then comparing whole arrays shows that the toggle moved Asr and
        // nothing else.
        hanafi[3] = isna[3];
        assertEquals(java.util.Arrays.toString(isna), java.util.Arrays.toString(hanafi));
    }

    @Test
    public void qiblaPageShowsBearingToMeccaForThePlace() {
        salaatactivity a = open();

        // The bearing from the Cairo fix, within 0.2 degrees.
        assertEquals(136.0, Double.parseDouble(text(a, R.id.bearing)), 0.2);
    }

    @Test
    public void choosingAnAthanOptionStoresItAndRelabelsThePrayer() {
        salaatactivity a = open();
        a.findViewById(R.id.maghreb_athan).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The athan chooser's dialog view is a RecyclerView. It needs an exact measure and layout
        // before findViewHolderForAdapterPosition can return a holder.
        RecyclerView list = (RecyclerView) shadowOf(dialog).getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // Clicking position 2 stores 2 under that prayer's key. The label comes from the same
        // index of athan_options, while other prayers keep option 0.
        assertEquals(2, prefs.getInt("maghreb_athan", -1));
        assertEquals(app.getResources().getStringArray(R.array.athan_options)[2], text(a, R.id.maghreb_athan));
        assertEquals(app.getResources().getStringArray(R.array.athan_options)[0], text(a, R.id.fajr_athan));
        assertFalse(dialog.isShowing());
    }

    /**
     * Kept in a field so a test can destroy the service after the chain has run.
     */
    private IntentServiceController<BootService_bak> service;

    private ShadowAlarmManager.ScheduledAlarm runBootChain() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling lets the boot receiver run and start the service, which is then read from the
        // started-services queue.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BootService_bak.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the service's work synchronously on the test thread.
        service = Robolectric.buildIntentService(BootService_bak.class, started).create().handleIntent();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm the service scheduled, or null when it scheduled none; the no-provider test
        // expects null.
        return shadowOf(am).getNextScheduledAlarm();
    }

    private Notification notification() {
        // The notification with id 0, or null when the service posted none.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void bootRunsServiceThatNotifiesStoredPrayerAndSchedulesTheNext() {
        // Latitude 30 at about 12:30 local time.
        placeDevice(30, 12.5);
        prefs.edit().putString("prayer", "Dhuhr").putString("time", "11:55").putString("city", "Cairo")
                .putInt("duhr_athan", 2).commit();

        ShadowAlarmManager.ScheduledAlarm alarm = runBootChain();

        Notification n = notification();
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Dhuhr: 11:55  Cairo"));
        // The sound URI ends in a raw resource id; athan option 2 for Dhuhr must pick athan_3.
        assertEquals(R.raw.athan_3, Integer.parseInt(n.sound.getLastPathSegment()));
        // After notifying, the service stores the next prayer.
        assertEquals("Assr", prefs.getString("prayer", null));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        // The alarm's pending intent targets MyReceiver_pray, which continues the chain.
        assertEquals(MyReceiver_pray.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // The service asked for a fix that never came; its request ends with it.
        service.destroy();
        assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void athanOffOrNothingStoredPostsNoNotificationButKeepsTheChain() {
        placeDevice(30, 12.5);
        // With assr_athan at 4 the service posts nothing, yet it still advances to Maghreb and
        // schedules an alarm.
        prefs.edit().putString("prayer", "Assr").putInt("assr_athan", 4).commit();
        assertTrue(runBootChain().triggerAtTime > System.currentTimeMillis());
        assertNull(notification());
        assertEquals("Maghreb", prefs.getString("prayer", null));

        // With nothing stored the service chooses a prayer itself; only its name is checked.
        prefs.edit().clear().commit();
        assertTrue(runBootChain().triggerAtTime > System.currentTimeMillis());
        assertNull(notification());
        assertTrue(java.util.Arrays.asList("Fajr", "Shuruk", "Dhuhr", "Assr", "Maghreb", "Isha")
                .contains(prefs.getString("prayer", null)));
    }

    @Test
    public void lateOrStaleRunsCatchUpWithTheDayInsteadOfMirroringThePassedTime() {
        // Booted after Assr with Dhuhr still stored: Assr is due at once, then the chain goes on.
        placeDevice(30, 16.25);
        prefs.edit().putString("prayer", "Dhuhr").commit();
        // An alarm at or before now fires at once, because Assr has already passed at 16:15.
        assertTrue(runBootChain().triggerAtTime <= System.currentTimeMillis());
        assertEquals("Assr", prefs.getString("prayer", null));
        ShadowAlarmManager.ScheduledAlarm next = runBootChain();
        // The second run posts the Assr that was due and moves on to Maghreb in the future.
        assertTrue(notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Assr: "));
        assertTrue(next.triggerAtTime > System.currentTimeMillis());
        assertEquals("Maghreb", prefs.getString("prayer", null));

        // Isha still stored the next morning: the chain starts again from the hour it is.
        placeDevice(30, 10);
        prefs.edit().putString("prayer", "Isha").commit();
        // At 10:00 the stale Isha is dropped and the next prayer of the day, Dhuhr, is stored.
        assertTrue(runBootChain().triggerAtTime > System.currentTimeMillis());
        assertEquals("Dhuhr", prefs.getString("prayer", null));
    }

    @Test
    public void withoutALocationProviderTheServiceSetsNoAlarm() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        prefs.edit().putString("prayer", "Dhuhr").commit();

        // Both providers off: no location, so no alarm is set, but the stored prayer is still
        // posted.
        assertNull(runBootChain());
        assertTrue(notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Dhuhr: "));
    }

    @Test
    public void asrWaitsForTheShadowToPassTheNoonShadowWhereTheSunStandsNorthOrSouth() {
        // The sun passes 20 degrees north of the place at noon.
        placeDevice(declination() - 20, 12.5);
        salaatactivity a = open();
        int[] t = times(a);
        // Asr must come more than 150 minutes after Dhuhr.
        assertTrue("Asr " + (t[3] - t[2]) + " min after Dhuhr", t[3] - t[2] > 150);

        prefs.edit().putString("prayer", "Dhuhr").commit();
        runBootChain();
        // The service must store the same Asr time the page shows.
        assertEquals(text(a, R.id.assr), prefs.getString("time", null));
    }

    @Test
    public void highLatitudesTakeFajrFromItsOwnTwilightAndIshaFromTheNightWhereTheSunStaysHigh() {
        // Tehran's angles, where Fajr's twilight outlasts its share of the night but Isha's does not.
        prefs.edit().putInt("calc_method", 5).commit();
        // Summer latitude with sum 71, so the sun sinks at most 19 degrees below the horizon, at
        // 23:30 local time.
        placeDevice(summerLatitude(71), 23.5);
        salaatactivity a = open();
        int[] t = times(a);
        // The night in minutes, from Maghrib to the next sunrise: a day of 1000 minutes from
        // Shuruk to Maghrib leaves a 440-minute night.
        double night = 1440 - (t[4] - t[1]);
        // Fajr falls 17.7/60 of the night before sunrise, within 2 minutes; a 300-minute night
        // gives 88.5 minutes.
        assertEquals(17.7 / 60 * night, t[1] - t[0], 2);
        prefs.edit().putString("prayer", "Isha").commit();
        runBootChain();
        // After Isha the service stores the next day's Fajr at the time the page shows.
        assertEquals(text(a, R.id.fajr), prefs.getString("time", null));

        // Muslim World League's 17 degrees for Isha, which the sun does not reach tonight.
        prefs.edit().putInt("calc_method", 0).commit();
        // Sum 81 keeps the sun within 9 degrees of the horizon, at 14:00 local time.
        placeDevice(summerLatitude(81), 14);
        a = open();
        t = times(a);
        night = 1440 - (t[4] - t[1]);
        // Isha comes 17/60 of the night after Maghrib, within 2 minutes.
        assertEquals(17.0 / 60 * night, t[5] - t[4], 2);
        prefs.edit().putString("prayer", "Maghreb").commit();
        assertTrue(runBootChain().triggerAtTime > System.currentTimeMillis());
        assertEquals(text(a, R.id.isha), prefs.getString("time", null));
    }

    @Test
    public void aFixAfterPauseAndResumeUpdatesThePage() {
        ActivityController<salaatactivity> controller = Robolectric.buildActivity(salaatactivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A pause and resume before the fix arrives; the page must still be listening afterwards.
        controller.pause().resume();

        Location mecca = new Location(LocationManager.NETWORK_PROVIDER);
        mecca.setLatitude(21.4225);
        mecca.setLongitude(39.8262);
        // The simulated fix is delivered to the registered listeners, and the idle then applies it
        // to the page.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(mecca);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("21.4225:39.8262", text(controller.get(), R.id.location));
    }
}
