/*
 * Builds one centred TextView per pager page from the adapter's titles and puts them in an inner
 * LinearLayout. A tap on a tab sets the pager's current item. The pager's scroll and select events
 * move the selection and the sliding line, scroll the strip, and are then passed on to an optional
 * outside listener. The selection state, meaning position and offset, lives in TabStrip and is
 * only drawn in its onDraw.
 */
package com.welnotor.islamichub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip bound to a ViewPager: one tab per page showing the page title, a tap selects the
 * page, and a coloured line under the selected tab follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * The only child of this scroll view; it holds the tabs and paints the indicator.
     */
    private final TabStrip mTabStrip;
    private ViewPager mViewPager;
    /**
     * Receives every pager event after this class has handled it, so callers don't need to add
     * their own listener to the pager.
     */
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    /**
     * Only read while tabs are built, so it must be set before setViewPager to have any effect.
     */
    private boolean mDistributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the visible width, which the weighted tabs need to share
        // the whole width.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** Colours of the selection line, used in turn by tab position. */
    public void setSelectedIndicatorColors(int... colors) {
        // Pass at least one colour, because onDraw picks colors[position % colors.length].
        mTabStrip.colors = colors;
        mTabStrip.invalidate();
    }

    /** Whether the tabs share the whole width equally. */
    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    /** Listener that hears the pager's page changes through this tab strip. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    /**
     * The pager must already have its adapter. Tabs reflect the adapter's count and titles at this
     * call only, and each call registers another listener on the pager.
     */
    public void setViewPager(ViewPager viewPager) {
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = mViewPager.getAdapter();
        // 12 dp converted to pixels for the device; on a screen with density 2.0 this gives 24 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each click listener captures its own copy of the index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            if (mDistributeEvenly) {
                // Width 0 with weight 1 gives every tab an equal share of the strip.
                mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            } else {
                mTabStrip.addView(tab);
            }
        }
        // Marks the pager's current page right away, before any page event arrives.
        mTabStrip.select(mViewPager.getCurrentItem(), 0f);
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The offset, from 0 up to 1, lets the line slide from the tab at position toward the
            // next one while the user drags.
            mTabStrip.select(position, positionOffset);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mTabStrip.select(position, 0f);
            View tab = mTabStrip.getChildAt(position);
            if (tab != null) {
                // Scrolls so the selected tab's left edge is at the left of the view.
                smoothScrollTo(tab.getLeft(), 0);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private static class TabStrip extends LinearLayout {
        private final Paint mPaint = new Paint();
        private final int mThickness;
        /**
         * Default single colour, used for every tab until setSelectedIndicatorColors replaces it.
         */
        int[] colors = {0xFF33B5E5};
        private int mSelectedPosition;
        private float mOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this line the indicator is never
            // painted.
            setWillNotDraw(false);
            // Line thickness of 3 dp, converted to pixels.
            mThickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        }

        void select(int position, float offset) {
            mSelectedPosition = position;
            mOffset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                // Sets the selected state on exactly one tab, so state-based text colours or
                // backgrounds can show it.
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View tab = getChildAt(mSelectedPosition);
            // Nothing is drawn before tabs exist or when the position has no child.
            if (tab == null) {
                return;
            }
            int left = tab.getLeft();
            int right = tab.getRight();
            View next = getChildAt(mSelectedPosition + 1);
            // Interpolates toward the next tab. With the current tab at 0..100, the next at
            // 100..250 and offset 0.5, the line spans 50..175.
            if (mOffset > 0f && next != null) {
                left = (int) (left + mOffset * (next.getLeft() - left));
                right = (int) (right + mOffset * (next.getRight() - right));
            }
            // Colours cycle by position; with two colours, tabs 0 and 2 share the first.
            mPaint.setColor(colors[mSelectedPosition % colors.length]);
            // A bar of mThickness pixels along the bottom edge of the strip.
            canvas.drawRect(left, getHeight() - mThickness, right, getHeight(), mPaint);
        }
    }
}
