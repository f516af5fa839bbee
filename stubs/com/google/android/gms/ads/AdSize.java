/*
 * Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads), written from the app's calls
 * only: the banner sizes it names.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();
    public static final AdSize FULL_BANNER = new AdSize();
    public static final AdSize LEADERBOARD = new AdSize();

    private AdSize() {
    }
}
