/*
 * Divides one named stat by another and returns the quotient together with both raw counts.
 */
package com.valdaren.android.cards.common.model.stats;

public class StatFullRatio implements StatComputer<FullRatioStat> {

    private final String numeratorStatName;
    private final String denumeratorStatName;

    public StatFullRatio(String p_numeratorStatName, String p_denumeratorStatName) {
        numeratorStatName = p_numeratorStatName;
        denumeratorStatName = p_denumeratorStatName;
    }

    @Override
    public FullRatioStat compute(StatsReader p_stats) {
        Long numerator = p_stats.get(numeratorStatName);
        Long denumerator = p_stats.get(denumeratorStatName);

        Double value;
        // A missing stat or a zero numerator gives a null value. For 3 over 4 the value is 0.75,
        // and a zero denominator with a nonzero numerator gives an infinite double.
        if ( numerator == null || denumerator == null || numerator.longValue() == 0 ) {
            value = null;
        } else {
            value = Double.valueOf(numerator.longValue() / (double)denumerator.longValue());
        }

        return new FullRatioStat(value, numerator, denumerator);
    }

}
