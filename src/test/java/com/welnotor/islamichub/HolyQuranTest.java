/*
 * Tests the sura list and the HolyQuranActivity reader through "PrefFile". The tests cover opening
 * a sura from the list, saving and reopening bookmarks and the last-read place, sharing a verse,
 * the service broadcast receiver and a sura number past the data. The reader tests reuse tab,
 * pauseToasts and sharesTheSelectedVerseAsAnImage from DailyQuranTest.
 * Holy_Quran_Fragment.mAdapter is static, so the selectedPosition read after open() belongs to the
 * latest reader built.
 */
package com.welnotor.islamichub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HolyQuranTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
    }

    private static holy_quran_list startList() {
        holy_quran_list list = Robolectric.buildActivity(holy_quran_list.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static RecyclerView suras(holy_quran_list activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.quran_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static ActivityController<HolyQuranActivity> open(Intent intent) {
        ActivityController<HolyQuranActivity> reader = Robolectric.buildActivity(HolyQuranActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return reader;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsAllSurasAndARowOpensItsSuraFromTheTop() {
        // from_bookmark is set to 1 first to show that tapping a row clears it to 0, so the reader
        // opens at the top. sprache 0 gives German titles.
        prefs().edit().putInt("from_bookmark", 1).putInt("sprache", 0).commit();
        holy_quran_list list = startList();
        RecyclerView rows = suras(list);
        assertEquals(114, rows.getAdapter().getItemCount());
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        // Each row reads "<number>. <name>". For example, index 1 shows "2. " followed by
        // nummerArray[1].
        assertEquals("2. " + ItemData_quran.nummerArray[1], text(second, R.id.item_inhalt));
        assertEquals(ItemData_quran.germanArray[1], text(second, R.id.item_translation));

        second.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // selected_sure is 1-based: row index 1 sends sura 2.
        assertEquals(2, intent.getIntExtra("selected_sure", 0));
        assertEquals(0, prefs().getInt("from_bookmark", -1));

        HolyQuranActivity reader = open(intent).get();
        View toolbar = reader.findViewById(R.id.holyquran_toolbar);
        assertEquals(ItemData_quran.nameArray[1], text(toolbar, R.id.sure_name));
        // The toolbar shows the sura's name and its verse count, "286 Ayat" for sura 2.
        assertEquals("286 Ayat", text(toolbar, R.id.anzahl_ayat));
        RecyclerView verses = DailyQuranTest.tab(reader, Holy_Quran_Fragment.class);
        assertEquals(286, verses.getAdapter().getItemCount());
        assertEquals("quran 2:1", text(verses.findViewHolderForAdapterPosition(0).itemView, R.id.item_inhalt));
        // -1 means no verse is selected when a sura is opened from the list.
        assertEquals(-1, Holy_Quran_Fragment.mAdapter.selectedPosition);
        RecyclerView meaning = DailyQuranTest.tab(reader, Holy_Quran_Translation_Fragment.class);
        assertEquals("en_sahih 2:1", text(meaning.findViewHolderForAdapterPosition(0).itemView, R.id.item_inhalt));
    }

    @Test
    public void bookmarkSavedInTheReaderIsOpenedFromTheListAtItsVerse() {
        ActivityController<HolyQuranActivity> controller = open(new Intent().putExtra("selected_sure", 36));
        HolyQuranActivity reader = controller.get();
        shadowOf(reader).clickMenuItem(R.id.add_bookmark);
        assertEquals("Please select Verse to set bookmark", ShadowToast.getTextOfLatestToast());

        DailyQuranTest.tab(reader, Holy_Quran_Fragment.class).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Row index 2 is stored as verse 3, so bookmarks keep 1-based verse numbers next to the
        // sura number.
        shadowOf(reader).clickMenuItem(R.id.add_bookmark);
        assertEquals(36, prefs().getInt("sure_bookmark", 0));
        assertEquals(3, prefs().getInt("vers_bookmark", 0));

        // leaving the reader keeps the selected verse as the last-read place
        DailyQuranTest.tab(reader, Holy_Quran_Fragment.class).findViewHolderForAdapterPosition(4).itemView.performClick();
        // Pausing the reader stores the current selection as the last-read place: row index 4
        // becomes verse 5 of sura 36.
        controller.pause();
        assertEquals(36, prefs().getInt("sure_bookmark_last", 0));
        assertEquals(5, prefs().getInt("vers_bookmark_last", 0));

        holy_quran_list list = startList();
        // The bookmark menu starts the reader with the stored sura. Once opened, the reader
        // selects position 2, which is verse 3 minus one.
        shadowOf(list).clickMenuItem(R.id.open_bookmark);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(36, intent.getIntExtra("selected_sure", 0));
        open(intent);
        assertEquals(2, Holy_Quran_Fragment.mAdapter.selectedPosition);
        // the jump is taken once
        assertEquals(0, prefs().getInt("from_bookmark", -1));

        // The last-read entry opens the same sura at position 4, from the stored verse 5.
        shadowOf(list).clickMenuItem(R.id.open_last_read);
        open(shadowOf(list).getNextStartedActivity());
        assertEquals(4, Holy_Quran_Fragment.mAdapter.selectedPosition);
    }

    @Test
    public void shareAsksForStorageThenShowsTheVerseImageAndHandsItOn() {
        HolyQuranActivity reader = open(new Intent().putExtra("selected_sure", 2)).get();
        DailyQuranTest.tab(reader, Holy_Quran_Fragment.class).findViewHolderForAdapterPosition(2).itemView.performClick();
        // a permission dialog that is dismissed answers with empty arrays: the share only stops
        shadowOf(reader).clickMenuItem(R.id.action_fbshare);
        // Sends a result with empty arrays for the last request code, which only toasts. The full
        // flow that follows still begins by requesting the permission again.
        reader.onRequestPermissionsResult(shadowOf(reader).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertEquals("WRITE_CONTACTS Denied", ShadowToast.getTextOfLatestToast());
        DailyQuranTest.sharesTheSelectedVerseAsAnImage(reader);
    }

    @Test
    public void theReaderHandlesEachServiceBroadcastOnceUntilItIsClosed() {
        ActivityController<HolyQuranActivity> controller = open(new Intent().putExtra("selected_sure", 2));
        // Right after opening, the reader answers the pause broadcast exactly once.
        assertEquals(1, DailyQuranTest.pauseToasts());
        controller.pause().stop().restart().resume().newIntent(new Intent(controller.get(), HolyQuranActivity.class));
        assertEquals(1, DailyQuranTest.pauseToasts());
        // still heard in the background, where it keeps the notification in step
        controller.pause().stop();
        assertEquals(1, DailyQuranTest.pauseToasts());
        controller.destroy();
        assertEquals(0, DailyQuranTest.pauseToasts());
    }

    @Test
    public void unsavedBookmarkOpensNothingAndASuraOutsideTheDataFails() {
        holy_quran_list list = startList();
        shadowOf(list).clickMenuItem(R.id.open_bookmark);
        // With no saved bookmark, the menu starts nothing and shows the no-bookmark toast.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(list.getString(R.string.quran_no_bookmark), ShadowToast.getTextOfLatestToast());

        // the reader indexes the sura names by number, so a sura past 114 throws as the code does
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(HolyQuranActivity.class, new Intent().putExtra("selected_sure", 115)).setup());
    }
}
