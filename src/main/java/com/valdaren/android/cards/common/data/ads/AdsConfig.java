package com.valdaren.android.cards.common.data.ads;

/**
 * Remote ads configuration, read from JSON. Each row of a sequence lists the networks to try in
 * turn for one slot; null keeps the current sequence.
 */
public class AdsConfig {
    public int[][] interstitial;
    public int[][] banner;
}
