/*
 * Supplies two pager pages, a salaat_Fragment and a qibla_Fragment, titled "Prayer" and "Qibla".
 */
package com.welnotor.islamichub;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class SalaatAdapter extends FragmentPagerAdapter

    {
        final int PAGE_COUNT = 2;
        private String tabTitles[] = new String[] { "Prayer", "Qibla"};
        private Context context;

        public SalaatAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {

            // newInstance gets one-based page numbers, so position 0 passes 1 and position 1
            // passes 2. Any other position falls back to salaat_Fragment, though getCount limits
            // positions to 0 and 1.
            if(position == 0){
                return salaat_Fragment.newInstance(position + 1);
            } else if (position == 1){
                return qibla_Fragment.newInstance(position + 1);
            }
            else {
                return salaat_Fragment.newInstance(position + 1);
            }
        }



    /**
     * tabTitles is indexed by position directly, so it must keep one entry for each page counted
     * by getCount.
     */
    @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            return tabTitles[position];
        }
}
