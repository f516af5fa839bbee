/*
 * Stand-in for Amazon Mobile Ads' AdTargetingOptions (com.amazon.device.ads), written from the
 * app's calls only: no targeting.
 */
package com.amazon.device.ads;

public class AdTargetingOptions {
}
