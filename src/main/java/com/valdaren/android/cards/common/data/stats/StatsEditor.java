package com.valdaren.android.cards.common.data.stats;

import com.valdaren.android.cards.common.model.stats.Stats;

/**
 * Stats that can be loaded from, saved to and reset in a store.
 */
public interface StatsEditor extends Stats {

	void load();

	void save();

	void reset();

	void unload();
}
