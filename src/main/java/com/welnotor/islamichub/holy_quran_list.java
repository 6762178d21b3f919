/*
 * Builds the sura list from the parallel static arrays in ItemData_quran, using English or German
 * titles by setting, and hands it to QuranListAdapter. The two menu items differ only in which
 * preference keys they read. open_bookmark stores the target verse and a flag in "PrefFile", then
 * starts HolyQuranActivity with the same values as extras.
 */
package com.welnotor.islamichub;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The 114 suras; a row opens the sura in HolyQuranActivity. The menu opens the saved bookmark or
 * the last-read verse through the prefs "from_bookmark" and "vers_goto" that Holy_Quran_Fragment
 * reads.
 */
public class holy_quran_list extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holy_quran_list);
        Toolbar toolbar = findViewById(R.id.holyquranlist_toolbar);
        toolbar.setTitle(R.string.quran_list_title);
        setSupportActionBar(toolbar);

        // A value of 1 selects the English titles; any other value falls back to German.
        int sprache = SettingActivity.sprache(this);
        String[] titles = (sprache == 1) ? ItemData_quran.englishArray : ItemData_quran.germanArray;

        ArrayList<quran_list_items> suren = new ArrayList<quran_list_items>();
        // nummerArray sets the count, so arabicArray and the chosen title array need at least as
        // many entries.
        for (int i = 0; i < ItemData_quran.nummerArray.length; i++) {
            // Label is the 1-based number plus the entry; for i = 0 it reads "1. " followed by the
            // first nummerArray entry.
            suren.add(new quran_list_items((i + 1) + ". " + ItemData_quran.nummerArray[i], ItemData_quran.arabicArray[i], titles[i]));
        }
        RecyclerView recyclerView = findViewById(R.id.quran_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new QuranListAdapter(suren));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_holy_quran_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.open_bookmark) {
            // The saved bookmark and the last-read position use separate key pairs in the same
            // prefs file.
            open_bookmark("sure_bookmark", "vers_bookmark");
            return true;
        }
        if (id == R.id.open_last_read) {
            open_bookmark("sure_bookmark_last", "vers_bookmark_last");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Opens the sura stored under sure_key at the verse stored under vers_key. */
    void open_bookmark(String sure_key, String vers_key) {
        SharedPreferences prefs = getSharedPreferences("PrefFile", MODE_PRIVATE);
        // Suras are 1-based, so the default 0 means nothing was saved and the method stops with a
        // toast.
        int sure = prefs.getInt(sure_key, 0);
        if (sure == 0) {
            Toast.makeText(getApplicationContext(), R.string.quran_no_bookmark, Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing verse falls back to the first verse.
        int vers = prefs.getInt(vers_key, 1);
        // commit writes synchronously, so the flag and verse are stored before HolyQuranActivity
        // starts.
        prefs.edit().putInt("from_bookmark", 1).putInt("vers_goto", vers).commit();

        Intent intent = new Intent(this, HolyQuranActivity.class);
        intent.putExtra("selected_sure", sure);
        intent.putExtra("selected_vers", vers);
        intent.putExtra("from_bookmark_button", 1);
        startActivity(intent);
    }
}
