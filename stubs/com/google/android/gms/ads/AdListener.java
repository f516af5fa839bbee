/*
 * Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads), written from the app's
 * calls only: the callbacks the stand-in ads report to.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
