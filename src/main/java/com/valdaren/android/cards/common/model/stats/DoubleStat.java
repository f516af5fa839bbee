package com.valdaren.android.cards.common.model.stats;

/**
 * A decimal value such as a mean; null when it cannot be computed.
 */
public class DoubleStat implements StatResult {

    public final Double value;

    public DoubleStat(Double p_value) {
        value = p_value;
    }

    @Override
    public void accept(StatResultVisitor p_visitor) {
        p_visitor.visit(this);
    }

}
