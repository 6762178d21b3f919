/*
 * Stand-in for the observablescrollview library's callback interface: scroll position, touch down,
 * and touch up or cancel with the direction of the last scroll.
 */
package com.github.ksoichiro.android.observablescrollview;

public interface ObservableScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
