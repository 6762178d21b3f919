/*
 * Drives the daily reminder end to end under Robolectric: MainActivity schedules an alarm from the
 * stored "datum_service" time, firing that alarm reaches MyReceiver, which starts MyAlarmService,
 * and the service posts notification id 0. Each test opens MainActivity first so an alarm exists,
 * then reads it back from the shadow AlarmManager. The tests share state only through the
 * "PrefFile" preferences, which setUp seeds before any activity starts.
 */
package com.welnotor.islamichub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private Application app;
    private SharedPreferences prefs;
    private AlarmManager am;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
        am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A fixed last-reminder time makes the trigger predictable: the first test expects it one
        // day (86,400,000 ms) later, at 86,401,000.
        prefs.edit().putLong("datum_service", 1000L).commit();
    }

    /** Fires the alarm's broadcast and runs the service that MyReceiver starts. */
    private Notification fireReminder(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        // The broadcast is queued on the main looper; idling runs the receiver, so a started
        // service is there to read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyAlarmService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is built with the receiver's
        // intent and its start command is run here.
        Robolectric.buildService(MyAlarmService.class, started).create().startCommand(0, 1);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void scheduledAlarmEndsInPostedReminder() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals(1000L + 86400000L, alarm.triggerAtTime);

        Notification n = fireReminder(alarm);

        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("today's hadith"));
        // The service is expected to store a newer time than the seeded 1000.
        assertTrue(prefs.getLong("datum_service", 0) > 1000L);
    }

    @Test
    public void reminderIsGermanOnGermanDevice() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Notification n = fireReminder(shadowOf(am).getNextScheduledAlarm());
            assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("heutigen Hadith"));
        } finally {
            // Restores the JVM default locale even when an assertion fails, so later tests keep
            // their own language.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void togglingOffCancelsTheAlarm() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(shadowOf(am).getNextScheduledAlarm());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.togglebutton).performClick();

        assertNull(shadowOf(am).getNextScheduledAlarm());
        assertEquals(0, prefs.getInt("notification_toggle", -1));
        // A fresh MainActivity must not schedule the alarm again while the stored toggle is 0.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(am).getNextScheduledAlarm());
    }
}
