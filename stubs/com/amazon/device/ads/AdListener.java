/*
 * Stand-in for Amazon Mobile Ads' AdListener (com.amazon.device.ads), written from the app's calls
 * only: the callbacks the stand-in ads report to.
 */
package com.amazon.device.ads;

public interface AdListener {
    void onAdLoaded(Ad ad, AdProperties adProperties);
    void onAdFailedToLoad(Ad ad, AdError adError);
    void onAdExpanded(Ad ad);
    void onAdCollapsed(Ad ad);
    void onAdDismissed(Ad ad);
}
