/*
 * Stand-in for Amazon Mobile Ads' AdProperties (com.amazon.device.ads), written from the app's calls
 * only: passed along with a loaded ad, nothing read from it.
 */
package com.amazon.device.ads;

public class AdProperties {

    AdProperties() {
    }
}
