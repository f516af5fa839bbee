/*
 * Stand-in for Amazon Mobile Ads' AdSize (com.amazon.device.ads), written from the app's calls
 * only: the banner sizes it names.
 */
package com.amazon.device.ads;

public final class AdSize {

    public static final AdSize SIZE_320x50 = new AdSize();
    public static final AdSize SIZE_600x90 = new AdSize();
    public static final AdSize SIZE_728x90 = new AdSize();

    private AdSize() {
    }
}
