/*
 * Declares stat names together with ids in two parallel lists, where the id at each index belongs
 * to the name at the same index. Only declareNative adds entries; plain declare always throws.
 */
package com.valdaren.android.cards.common.model.stats;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public class NativeBasedStatsModel implements StatsModel {

    private final List<String> statsNames = new ArrayList<String>();
    private final List<Integer> nativeIds = new ArrayList<Integer>();

    public NativeBasedStatsModel() {}

    @Override
    public void declare(String p_statName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void declareNative(String p_statName, int p_nativeId) {
        // Rejecting duplicates keeps the names unique, so indexOf in getNativeId finds the single
        // matching id.
        if ( exists(p_statName) ) {
            throw new IllegalArgumentException("Stat " + p_statName + " already declared");
        }
        statsNames.add(p_statName);
        nativeIds.add(Integer.valueOf(p_nativeId));
    }

    @Override
    public boolean exists(String p_statName) {
        return statsNames.contains(p_statName);
    }

    @Override
    public Iterable<String> getDeclaredStatNames() {
        // Returns the internal list itself, in declaration order.
        return statsNames;
    }

    @Override
    public int getNativeId(String p_statName) {
        Assert.assertTrue(exists(p_statName));
        return nativeIds.get(statsNames.indexOf(p_statName)).intValue();
    }

}
