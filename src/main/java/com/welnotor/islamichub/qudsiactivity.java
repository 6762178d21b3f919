package com.welnotor.islamichub;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Reader for one Qudsi hadith: the Arabic text and its translation on two pages. The fragments
 * read the static selected_hadith (1-based) and language ("sprache", 1 English, 0 German).
 */
public class qudsiactivity extends AppCompatActivity {
    /**
     * Static so the fragments can read them without arguments; every reader opened later
     * overwrites both values for all pages.
     */
    static int selected_hadith;
    static int language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which may restore fragments that read them.
        selected_hadith = getIntent().getIntExtra("selected_hadith", 1);
        language = SettingActivity.sprache(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hadith_reader);

        Toolbar toolbar = findViewById(R.id.hadith_toolbar);
        // selected_hadith is 1-based, so the default of 1 maps to index 0; 0 or a value above the
        // array length throws ArrayIndexOutOfBoundsException.
        toolbar.setTitle(ItemData_qudsi.nummerArray[selected_hadith - 1]);
        setSupportActionBar(toolbar);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new NavigationAdapter(getSupportFragmentManager()));
    }

    private class NavigationAdapter extends FragmentPagerAdapter {

        public NavigationAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is the Arabic text and page 1 the translation; getPageTitle must keep the
            // same order.
            return position == 0 ? new Qudsi_Fragment() : new Qudsi_Translation_Fragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.hadith_tab_arabic : R.string.hadith_tab_translation);
        }
    }
}
