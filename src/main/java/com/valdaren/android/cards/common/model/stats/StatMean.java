/*
 * Divides one named stat by another to give a single double, so 30 over 4 gives 7.5.
 */
package com.valdaren.android.cards.common.model.stats;

public class StatMean implements StatComputer<DoubleStat> {

    private final String numeratorStatName;
    private final String denumeratorStatName;

    public StatMean(String p_numeratorStatName, String p_denumeratorStatName) {
        numeratorStatName = p_numeratorStatName;
        denumeratorStatName = p_denumeratorStatName;
    }

    @Override
    public DoubleStat compute(StatsReader p_stats) {
        Long numerator = p_stats.get(numeratorStatName);
        Long denumerator = p_stats.get(denumeratorStatName);

        Double value;
            // A missing stat or a zero numerator makes the value null rather than 0. The double
            // cast keeps the fraction.
            if ( numerator == null || denumerator == null || numerator.longValue() == 0 ) {
                value = null;
            } else {
                value = Double.valueOf(numerator.longValue() / (double)denumerator.longValue());
            }

        return new DoubleStat(value);
    }

}
