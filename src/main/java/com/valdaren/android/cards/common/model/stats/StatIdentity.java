package com.valdaren.android.cards.common.model.stats;

/**
 * The stat value itself, shown as a count.
 */
public class StatIdentity implements StatComputer<CountStat> {

    private final String statName;

    public StatIdentity(String p_statName) {
        statName = p_statName;
    }

    @Override
    public CountStat compute(StatsReader p_stats) {
        return new CountStat(p_stats.get(statName));
    }

}
