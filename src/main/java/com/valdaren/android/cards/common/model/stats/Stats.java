package com.valdaren.android.cards.common.model.stats;

/**
 * Stat values that can be changed, together with the model that declares them.
 */
public interface Stats extends StatsReader {

    void set(String p_statName, Long p_value);

    void add(String p_statName, Long p_value);

    StatsModelReader getModel();
}
