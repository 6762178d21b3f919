/*
 * Swaps every plain URLSpan in a TextView's text for a CustomTabsURLSpan that has the same URL and
 * covers the same range. Link clicks then go through that span class. The view's own text is
 * edited in place and returned as the transformed text.
 */
package com.welnotor.islamichub;

import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.TransformationMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * simple TransformationMethod handling clicks on links
 */
public class LinkTransformationMethod implements TransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView)view;
            // Text that is null or not Spannable cannot carry spans, so the incoming source is
            // returned unchanged.
            if (textView.getText() == null || !(textView.getText() instanceof Spannable)) {
                return source;
            }
            // From here on, the returned value is the view's current text rather than the source
            // argument.
            SpannableString text = (SpannableString) textView.getText();
            source = text;
            URLSpan[] spans = text.getSpans(0, textView.length(), URLSpan.class);
            // The spans array is a snapshot, so removing spans while looping does not skip any of
            // them.
            for (int i = spans.length - 1; i >= 0; i--) {
                URLSpan span = spans[i];
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                String url = span.getURL();
                text.removeSpan(span);
                // Every replacement uses EXCLUSIVE_EXCLUSIVE, whatever flags the original span
                // had. As a result, text typed at either edge is not pulled into the link.
                text.setSpan(new CustomTabsURLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        // we don't need method here
    }
}
