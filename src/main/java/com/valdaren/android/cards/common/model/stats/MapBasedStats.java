/*
 * Keeps stat values in an in-memory map and accepts only names that the StatsModelReader declares.
 * Reading, setting and adding all check the name first, and add treats an absent value as zero.
 */
package com.valdaren.android.cards.common.model.stats;

import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

public class MapBasedStats implements Stats {

    private final Map<String, Long> values = new HashMap<String, Long>();
    private final StatsModelReader model;

    public MapBasedStats(StatsModelReader p_model) {
        this.model = p_model;
    }

    @Override
    public Long get(String p_statName) {
        // A declared stat that was never set reads as null.
        Assert.assertTrue(model.exists(p_statName));
        return values.get(p_statName);
    }

    @Override
    public void set(String p_statName, Long p_value) {
        Assert.assertTrue(model.exists(p_statName));
        values.put(p_statName, p_value);
    }

    @Override
    public void add(String p_statName, Long p_value) {
        Assert.assertTrue(model.exists(p_statName));
        Long currentValue = values.get(p_statName);
        // An unset stat counts as 0, so add("x", 5) on an empty map stores 5.
        if ( currentValue == null ) {
            currentValue = 0L;
        }
        long newValue = currentValue.longValue() + p_value.longValue();
        values.put(p_statName, newValue);
    }

    @Override
    public StatsModelReader getModel() {
        return model;
    }

}
