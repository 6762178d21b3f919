/*
 * Stand-in for App Indexing's Action (not served here): the type, title and addresses of a viewed
 * page.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {

    final String type;
    final String title;
    final Uri webUrl;
    final Uri appUri;

    private Action(String type, String title, Uri webUrl, Uri appUri) {
        this.type = type;
        this.title = title;
        this.webUrl = webUrl;
        this.appUri = appUri;
    }

    public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
        return new Action(type, title, webUrl, appUri);
    }
}
