package com.valdaren.android.cards.common.model.stats;

/**
 * A counter; null when the stat was never set.
 */
public class CountStat implements StatResult {

    public final Long count;

    public CountStat(Long p_count) {
        count = p_count;
    }

    @Override
    public void accept(StatResultVisitor p_visitor) {
        p_visitor.visit(this);
    }

}
