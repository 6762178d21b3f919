/*
 * Stand-in for Google Mobile Ads' AdListener (not served here). With no ad server no ad ever loads,
 * so onAdLoaded is never called by the stand-in.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
