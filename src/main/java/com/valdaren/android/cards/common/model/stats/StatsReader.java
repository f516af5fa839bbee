package com.valdaren.android.cards.common.model.stats;

/**
 * Read access to stat values by name.
 */
public interface StatsReader {

    Long get(String p_statName);
}
