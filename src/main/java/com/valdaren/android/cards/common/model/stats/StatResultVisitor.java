/*
 * Each stat result's accept calls the visit overload for its own class.
 */
package com.valdaren.android.cards.common.model.stats;

public interface StatResultVisitor {

    void visit(RatioStat p_stat);

    void visit(CountStat p_stat);

    void visit(DoubleStat p_stat);

    void visit(FullRatioStat p_stat);
}
