package com.welnotor.islamichub;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * FragmentStatePagerAdapter that keeps the fragment of each live page, so the activity can reach
 * it through getItemAt. Subclasses build the pages in createItem.
 */
public abstract class CacheFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Keyed by page position. It holds only pages between instantiateItem and destroyItem, so it
     * never keeps a fragment the pager has dropped.
     */
    private final SparseArray<Fragment> mPages = new SparseArray<Fragment>();

    public CacheFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    protected abstract Fragment createItem(int position);

    @Override
    public Fragment getItem(int position) {
        return createItem(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the new fragment or the one restored from saved state
        Fragment f = (Fragment) super.instantiateItem(container, position);
        // Put after super, so a fragment restored from saved state replaces any older entry for
        // the same position.
        mPages.put(position, f);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super destroys the page, so getItemAt returns null from then on.
        mPages.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The fragment of a live page, or null if it is not created or already destroyed. */
    public Fragment getItemAt(int position) {
        return mPages.get(position);
    }
}
