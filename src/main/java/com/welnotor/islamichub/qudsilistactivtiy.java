/*
 * Builds the Qudsi hadith list. It picks a title array by the stored language, pairs each number
 * label with the title at the same index, and hands the rows to Qudsilistadapter in a vertical
 * RecyclerView.
 */
package com.welnotor.islamichub;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the Qudsi hadiths with their titles in the "sprache" setting (1 English, 0 German); a tap
 * opens qudsiactivity.
 */
public class qudsilistactivtiy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hadith_list);

        Toolbar toolbar = findViewById(R.id.hadith_list_toolbar);
        toolbar.setTitle(R.string.hadith_qudsi_title);
        setSupportActionBar(toolbar);

        int sprache = SettingActivity.sprache(this);
        // Any value other than 1, not only 0, selects the German titles.
        String[] titles = (sprache == 1) ? ItemData_qudsi.englishArray : ItemData_qudsi.germanArray;

        ArrayList<qudsi_list_items> qudsi_daten = new ArrayList<qudsi_list_items>();
        // The loop runs over the number array, so each title array must be at least that long or
        // titles[i] throws.
        for (int i = 0; i < ItemData_qudsi.nummerArray.length; i++) {
            qudsi_daten.add(new qudsi_list_items(ItemData_qudsi.nummerArray[i], titles[i]));
        }

        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new Qudsilistadapter(qudsi_daten));
    }
}
