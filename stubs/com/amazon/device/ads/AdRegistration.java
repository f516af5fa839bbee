/*
 * Stand-in for Amazon Mobile Ads' AdRegistration (com.amazon.device.ads), written from the app's
 * calls only: the key is taken and not used.
 */
package com.amazon.device.ads;

public class AdRegistration {

    public static void setAppKey(String appKey) {
    }
}
