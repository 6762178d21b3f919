package com.welnotor.islamichub;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

/**
 * Prayer & Qibla screen: the prayer and qibla pages of SalaatAdapter in a ViewPager under the
 * toolbar.
 */
public class salaatactivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salaat);

        // Obtain the toolbar view
        Toolbar toolbar = findViewById(R.id.salaat_toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar just above is what makes getSupportActionBar non-null here, so the
        // two calls must stay in this order.
        getSupportActionBar().setElevation(5);

        ViewPager pager = findViewById(R.id.salaat_pager);
        // The adapter takes the activity's own fragment manager, so the pages belong to this
        // screen's lifecycle.
        pager.setAdapter(new SalaatAdapter(getSupportFragmentManager(), this));
    }
}
