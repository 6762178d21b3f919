/*
 * Reports whether there is an active network and it is connected. With no active network,
 * getActiveNetworkInfo returns null, and the method returns false.
 */
package com.welnotor.islamichub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class checkconnection {
    private Context context;

    public checkconnection(Context context) {
        this.context = context;
    }

    public boolean checkinternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
