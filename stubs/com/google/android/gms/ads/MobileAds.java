/*
 * Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads), written from the app's
 * calls only: set-up calls that do nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }

    public static void setAppMuted(boolean muted) {
    }

    public static void setAppVolume(float volume) {
    }
}
