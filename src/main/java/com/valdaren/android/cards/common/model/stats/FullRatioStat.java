package com.valdaren.android.cards.common.model.stats;

/**
 * A fraction with the counts it was computed from; the ratio is null when it cannot be computed.
 */
public class FullRatioStat implements StatResult {

    public final Double ratio;
    public final Long numerator;
    public final Long denominator;

    public FullRatioStat(Double p_ratio, Long p_numerator, Long p_denominator) {
        ratio = p_ratio;
        numerator = p_numerator;
        denominator = p_denominator;
    }

    @Override
    public void accept(StatResultVisitor p_visitor) {
        p_visitor.visit(this);
    }

}
