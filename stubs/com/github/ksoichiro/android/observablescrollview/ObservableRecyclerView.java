/*
 * Stand-in for the observablescrollview library's ObservableRecyclerView (the served AAR extends the
 * pre-AndroidX support RecyclerView, which this AndroidX app can't take). Called members only: an
 * AndroidX RecyclerView that keeps its vertical scroll position.
 */
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ObservableRecyclerView extends RecyclerView {

    private int scrollY;

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scrollY = Math.max(0, scrollY + dy);
    }

    /** The vertical distance scrolled from the top, in pixels. */
    public int getCurrentScrollY() {
        return scrollY;
    }
}
