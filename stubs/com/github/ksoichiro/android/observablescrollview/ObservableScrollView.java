/*
 * Stand-in for the observablescrollview library's ObservableScrollView: the app only declares a field
 * of this type, so it is a plain ScrollView.
 */
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
