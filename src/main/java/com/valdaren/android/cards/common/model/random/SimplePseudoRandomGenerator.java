/*
 * Produces a repeatable sequence of pseudo-random integers in 0..32767. setSeed resets the running
 * state to the seed, and each rand() call advances that shared state with a linear congruential
 * step.
 */
package com.valdaren.android.cards.common.model.random;

import android.util.Log;

/**
 * Linear congruential pseudo-random generator.
 */
public class SimplePseudoRandomGenerator implements RandomGenerator {

	private final static String TAG = SimplePseudoRandomGenerator.class.getSimpleName();
	
	private long lastRand;
	private long seed;

	public SimplePseudoRandomGenerator() {
		setSeed(System.currentTimeMillis());
	}

	public SimplePseudoRandomGenerator(long seed) {
		setSeed(seed);
	}

	@Override
	public long getSeed() {
		return seed;
	}

	@Override
	public void setSeed(long seed) {
        Log.d("random", "set seed " + seed);
        this.seed = seed;
		this.lastRand = this.seed;
	}

	/**
	 * @return an integer between 0 and 32767
	 */
	@Override
	public int rand() {
		// For seed 0 the state becomes 2531011 and rand() returns 38. Long overflow wraps
		// silently, and only bits 16 to 30 of the state are returned.
		lastRand = lastRand * 214013 + 2531011;
        int result = (int) ((lastRand >> 16) & 0x7fff);
        Log.d(TAG, "RAND " + result);
        return result;
	}

}
