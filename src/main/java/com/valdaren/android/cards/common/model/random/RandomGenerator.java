package com.valdaren.android.cards.common.model.random;

/**
 * Source of the game's random numbers. The same seed gives the same sequence, so a game can be
 * played again.
 */
public interface RandomGenerator {

	/**
	 * @return a non-negative integer
	 */
	int rand();

	long getSeed();

	void setSeed(long seed);
}
