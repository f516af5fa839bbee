package com.valdaren.android.cards.common.model.stats;

/**
 * Computes one displayed value from the stats.
 */
public interface StatComputer<R extends StatResult> {

    R compute(StatsReader p_stats);
}
