/*
 * Keeps declared stat names in a LinkedHashSet, so they come back in first-declaration order and a
 * repeated name is stored once.
 */
package com.valdaren.android.cards.common.model.stats;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stats declared by name only, kept in declaration order. Native ids are not supported.
 */
public class SetBasedStatsModel implements StatsModel {

    private final Set<String> statsNames = new LinkedHashSet<String>();

    public SetBasedStatsModel() {}

    @Override
    public void declare(String p_statName) {
        statsNames.add(p_statName);
    }

    @Override
    public void declareNative(String p_statName, int p_nativeId) {
        // Native ids have no storage here, so both native methods throw
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean exists(String p_statName) {
        return statsNames.contains(p_statName);
    }

    @Override
    public Iterable<String> getDeclaredStatNames() {
        // Returns the live set itself, so later declarations show up in it.
        return statsNames;
    }

    @Override
    public int getNativeId(String p_statName) {
        throw new UnsupportedOperationException();
    }

}
