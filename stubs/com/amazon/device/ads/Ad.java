/*
 * Stand-in for Amazon Mobile Ads' Ad (com.amazon.device.ads), written from the app's calls only:
 * the ad a listener callback is about.
 */
package com.amazon.device.ads;

public interface Ad {
}
