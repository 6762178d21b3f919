/*
 * Walks the hadith screens from the collection list to a hadith list and on to the reader, in
 * English and in German. Each step taps a row after laying out its list, takes the intent the tap
 * started, checks which class it targets and builds that activity from the intent. Shown texts are
 * compared with the ItemData arrays for the chosen language.
 */
package com.welnotor.islamichub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HadithTest {

    /**
     * "sprache" 1 selects English and 0 German. It must be committed before the screens are built,
     * because they read it in onCreate.
     */
    private static void setLanguage(int sprache) {
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefFile", 0)
                .edit().putInt("sprache", sprache).commit();
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a row of the activity's list and returns the intent it started. */
    private static Intent tap(Activity activity, int row) {
        list(activity).findViewHolderForAdapterPosition(row).itemView.performClick();
        // getNextStartedActivity returns the intent the tap produced and removes it from the
        // queue, so each tap is read once.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity that a tap started, after checking that it is the expected one. */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Checking the target class first means a tap that opens the wrong screen fails here, not
        // later in a lookup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void nawawiInEnglish_listsTheHadithsAndShowsTheTappedOne() {
        setLanguage(1);
        // In the collection list, row 0 opens the Nawawi hadiths and row 1 the Qudsi ones.
        hadith_database_list library = Robolectric.buildActivity(hadith_database_list.class).setup().get();
        View row = list(library).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(getString(R.string.hadith_nawawi_title), text(row, R.id.item_title));

        nawawilistactivtiy hadiths = start(nawawilistactivtiy.class, tap(library, 0));
        RecyclerView list = list(hadiths);
        // There are 42 Nawawi rows, and the row at index 1 is labelled "HADITH 2".
        assertEquals(42, list.getAdapter().getItemCount());
        row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("HADITH 2", text(row, R.id.item_inhalt));
        assertEquals(ItemData_nawawi.englishArray[1], text(row, R.id.item_translation));

        Intent open = tap(hadiths, 2);
        // The extra is 1-based: row 2 sends 3, and the reader shows index 2 of the content arrays.
        assertEquals(3, open.getIntExtra("selected_hadith", 0));
        nawawiactivity reader = start(nawawiactivity.class, open);
        // The texts are found through the window's decor view, which holds the pages of both tabs.
        assertEquals(ItemData_nawawi_content.arabicArray[2], text(reader.getWindow().getDecorView(), R.id.hadith_text));
        assertEquals(ItemData_nawawi_content.englishArray[2], text(reader.getWindow().getDecorView(), R.id.hadith_transl));
    }

    @Test
    public void qudsiInGerman_listsTheHadithsAndShowsTheGermanText() {
        setLanguage(0);
        hadith_database_list library = Robolectric.buildActivity(hadith_database_list.class).setup().get();

        qudsilistactivtiy hadiths = start(qudsilistactivtiy.class, tap(library, 1));
        RecyclerView list = list(hadiths);
        // There are 40 Qudsi rows, and with sprache 0 the titles come from the German array.
        assertEquals(40, list.getAdapter().getItemCount());
        assertEquals(ItemData_qudsi.germanArray[0], text(list.findViewHolderForAdapterPosition(0).itemView, R.id.item_translation));

        qudsiactivity reader = start(qudsiactivity.class, tap(hadiths, 0));
        assertEquals(ItemData_qudsi_content.arabicArray[0], text(reader.getWindow().getDecorView(), R.id.hadith_text));
        assertEquals(ItemData_qudsi_content.germanArray[0], text(reader.getWindow().getDecorView(), R.id.hadith_transl));

        // The sixth entry is its own hadith, not the fifth one again with the sixth glued on.
        reader = start(qudsiactivity.class, tap(hadiths, 5));
        assertTrue(text(reader.getWindow().getDecorView(), R.id.hadith_transl).startsWith(
                "Von Abu Huraira (Allahs Wohlgefallen auf ihm), der gesagt hat: Allahs Gesandter (Allahs Segen und Heil auf ihm) hat gesagt:  ,, Der erste der Menschen"));
    }

    /**
     * Resolves a string through the application context, since this test class has no activity of
     * its own.
     */
    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
