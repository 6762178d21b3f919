/*
 * Checks that SettingActivity writes each control to the "PrefFile" preferences and shows the
 * stored values when opened again, and that its feedback and share buttons start chooser intents.
 * A change is made on one instance, the stored ints are read, and a second instance from open()
 * must reflect them. The last test shows the stored translation choice reaching
 * DailyQuranActivity.
 */
package com.welnotor.islamichub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("PrefFile", Context.MODE_PRIVATE);

    /**
     * Builds and resumes a new activity, then idles the main looper so work it posted during setup
     * has run before the test touches it.
     */
    private static SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void spinnerChoicesAreStoredAndShownOnReopen() {
        SettingActivity a = open();
        ((Spinner) a.findViewById(R.id.spinner_quran)).setSelection(2);
        ((Spinner) a.findViewById(R.id.spinner_quran_translation)).setSelection(3);
        // Spinner selection callbacks come from the layout pass on the main looper rather than
        // from setSelection itself, so the stored values are read only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, prefs.getInt("quran_selector", -1));
        assertEquals(3, prefs.getInt("quran_translation", -1));

        SettingActivity b = open();
        assertEquals(2, ((Spinner) b.findViewById(R.id.spinner_quran)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) b.findViewById(R.id.spinner_quran_translation)).getSelectedItemPosition());
    }

    @Test
    public void switchesAndDialogChoicesAreStoredAndShownOnReopen() {
        SettingActivity a = open();
        a.findViewById(R.id.togglebutton).performClick();
        a.findViewById(R.id.button_german).performClick();
        a.findViewById(R.id.hanafi).performClick();
        a.findViewById(R.id.button_calcmethod).performClick();
        // getLatestAlertDialog gives only the newest dialog, so each choice is clicked right after
        // the button that opens its dialog; item 4 is stored as calc_method 4 and item 0 as
        // high_latitude 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        a.findViewById(R.id.button_highlatitude).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        assertEquals(0, prefs.getInt("notification_toggle", -1));
        assertEquals(0, prefs.getInt("sprache", -1));
        // The checkbox is stored as 2 when checked and 1 when unchecked, as the click back further
        // down shows, not as 1 and 0.
        assertEquals(2, prefs.getInt("hanafi", -1));
        assertEquals(4, prefs.getInt("calc_method", -1));
        assertEquals(0, prefs.getInt("high_latitude", -1));

        SettingActivity b = open();
        assertFalse(((ToggleButton) b.findViewById(R.id.togglebutton)).isChecked());
        assertTrue(((RadioButton) b.findViewById(R.id.button_german)).isChecked());
        assertFalse(((RadioButton) b.findViewById(R.id.button_english)).isChecked());
        assertTrue(((CheckBox) b.findViewById(R.id.hanafi)).isChecked());

        // On the reopened screen English clears German, as buttons of one radio group do, and a
        // second Hanafi click stores 1.
        b.findViewById(R.id.button_english).performClick();
        b.findViewById(R.id.hanafi).performClick();
        assertEquals(1, prefs.getInt("sprache", -1));
        assertEquals(1, prefs.getInt("hanafi", -1));
        assertFalse(((RadioButton) b.findViewById(R.id.button_german)).isChecked());
    }

    @Test
    public void feedbackAndShareOpenAChooser() {
        SettingActivity a = open();
        a.findViewById(R.id.button_feedback).performClick();
        // getNextStartedActivity takes the intent off the queue, so the call after the share click
        // returns the share chooser, not the feedback one.
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        a.findViewById(R.id.button_share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.welnotor.islamichub"));
    }

    @Test
    public void translationChosenHereIsTheDatabaseDailyQuranReads() {
        SettingActivity a = open();
        ((Spinner) a.findViewById(R.id.spinner_quran_translation)).setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();

        DailyQuranActivity daily = Robolectric.buildActivity(DailyQuranActivity.class).setup().get();
        // Position 5 of the translation spinner is expected to map to this database file, which
        // DailyQuranActivity reads through the shared preferences.
        assertEquals("fr_hamidullah.db", daily.sql_db_name);
    }
}
