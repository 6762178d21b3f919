package com.welnotor.islamichub;

import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Link span that opens its URL in a custom tab instead of the plain browser intent.
 */
public class CustomTabsURLSpan extends URLSpan {

    public CustomTabsURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        // Built fresh on every click with default builder settings and launched from the clicked
        // view's context.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(widget.getContext(), Uri.parse(getURL()));
    }
}
