/*
 * Shows the hadith collections as a vertical RecyclerView. Each row has a localized title, the
 * shared library drawable and a description. Hadithlistadapter binds the rows from the fixed array
 * and reacts to taps.
 */
package com.welnotor.islamichub;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Hadith library: lists the collections; Hadithlistadapter opens row 0 (Nawawi) and row 1 (Qudsi).
 */
public class hadith_database_list extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hadith_list);

        Toolbar toolbar = findViewById(R.id.hadith_list_toolbar);
        toolbar.setTitle(R.string.hadith_library_title);
        // The title is put on the toolbar before it becomes the action bar.
        setSupportActionBar(toolbar);

        // The row order must match the positions Hadithlistadapter.startactivity opens.
        ItemData itemsData[] = {
                new ItemData(getString(R.string.hadith_nawawi_title), R.drawable.hadith_library, getString(R.string.hadith_nawawi_description)),
                new ItemData(getString(R.string.hadith_qudsi_title), R.drawable.hadith_library, getString(R.string.hadith_qudsi_description))};

        RecyclerView recyclerView = findViewById(R.id.list);
        // The RecyclerView shows no rows until it has a layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new Hadithlistadapter(itemsData));
    }
}
