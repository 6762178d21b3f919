/*
 * Stand-in for App Indexing (not served here): start and end of a page view are written to the log
 * while the client is connected; nothing is sent.
 */
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    public static final Object API = new Object();

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static final class AppIndexApi {

        public void start(GoogleApiClient client, Action action) {
            log(client, "start", action);
        }

        public void end(GoogleApiClient client, Action action) {
            log(client, "end", action);
        }

        private void log(GoogleApiClient client, String what, Action action) {
            if (client.isConnected()) {
                Log.i("AppIndex", what + " " + action.title + " " + action.appUri);
            }
        }
    }
}
