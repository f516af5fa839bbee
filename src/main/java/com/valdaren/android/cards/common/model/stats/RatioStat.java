package com.valdaren.android.cards.common.model.stats;

/**
 * A fraction between 0 and 1; null when it cannot be computed.
 */
public class RatioStat implements StatResult {

    public final Double ratio;

    public RatioStat(Double p_ratio) {
        ratio = p_ratio;
    }

    @Override
    public void accept(StatResultVisitor p_visitor) {
        p_visitor.visit(this);
    }

}
