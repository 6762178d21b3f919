/*
 * Builds one row per entry of ItemData_nawawi.nummerArray, pairing each number label with the
 * title at the same index in the chosen language array. The list goes to Nawawilistadapter in a
 * vertical RecyclerView.
 */
package com.welnotor.islamichub;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the Nawawi hadiths with their titles in the "sprache" setting (1 English, 0 German); a tap
 * opens nawawiactivity.
 */
public class nawawilistactivtiy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hadith_list);

        Toolbar toolbar = findViewById(R.id.hadith_list_toolbar);
        toolbar.setTitle(R.string.hadith_nawawi_title);
        setSupportActionBar(toolbar);

        int sprache = SettingActivity.sprache(this);
        // A value of 1 picks the English titles; any other value picks German.
        String[] titles = (sprache == 1) ? ItemData_nawawi.englishArray : ItemData_nawawi.germanArray;

        ArrayList<nawawi_list_items> nawawi_daten = new ArrayList<nawawi_list_items>();
        // The loop bound comes from nummerArray, so the title arrays must be at least that long.
        for (int i = 0; i < ItemData_nawawi.nummerArray.length; i++) {
            nawawi_daten.add(new nawawi_list_items(ItemData_nawawi.nummerArray[i], titles[i]));
        }

        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new Nawawilistadapter(nawawi_daten));
    }
}
