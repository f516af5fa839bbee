/*
 * Lets stats be declared, by name alone or with a native id.
 */
package com.valdaren.android.cards.common.model.stats;

public interface StatsModel extends StatsModelReader {

    void declare(String p_statName);

    void declareNative(String p_statName, int p_nativeId);
}
