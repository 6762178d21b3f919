/*
 * Stand-in for Google Mobile Ads' InterstitialAd (not served here). There is no ad server: loadAd
 * loads nothing, so the listener never hears of a loaded ad and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the real class, it requests no ad.
     */
    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "no ad server: nothing loaded for " + adUnitId);
    }

    public void show() {
        Log.i("InterstitialAd", "no ad loaded, nothing shown");
    }
}
