/*
 * Reads stat values through Native.statvalue, using the id that the model maps each declared name
 * to. Values are read-only here, so set and add always throw UnsupportedOperationException.
 */
package com.valdaren.android.cards.common.model.stats;

import com.valdaren.android.cards.common.app.Native;

import junit.framework.Assert;

public class NativeBasedStats implements Stats {

    private final StatsModelReader gameModel;

    public NativeBasedStats(StatsModelReader p_gameModel) {
        gameModel = p_gameModel;
    }

    @Override
    public Long get(String p_statName) {
        Assert.assertTrue(gameModel.exists(p_statName));
        // The name is checked against the model first and then translated to its id for the
        // lookup.
        int id = gameModel.getNativeId(p_statName);
        return Native.statvalue(id);
    }

    @Override
    public void set(String p_statName, Long p_value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(String p_statName, Long p_value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public StatsModelReader getModel() {
        return gameModel;
    }

}
