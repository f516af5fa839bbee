/*
 * Read access to declared stat names and their native ids.
 */
package com.valdaren.android.cards.common.model.stats;

public interface StatsModelReader {

    boolean exists(String p_statName);

    Iterable<String> getDeclaredStatNames();

    int getNativeId(String p_statName);
}
