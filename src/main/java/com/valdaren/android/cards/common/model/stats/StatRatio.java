/*
 * Divides one named stat by another and wraps only the quotient in a RatioStat, without the raw
 * counts.
 */
package com.valdaren.android.cards.common.model.stats;

public class StatRatio implements StatComputer<RatioStat> {

    private final String numeratorStatName;
    private final String denumeratorStatName;

    public StatRatio(String p_numeratorStatName, String p_denumeratorStatName) {
        numeratorStatName = p_numeratorStatName;
        denumeratorStatName = p_denumeratorStatName;
    }

    @Override
    public RatioStat compute(StatsReader p_stats) {
        Long numerator = p_stats.get(numeratorStatName);
        Long denumerator = p_stats.get(denumeratorStatName);

        Double value;
        // Null marks an unavailable ratio: either stat is unset, or the numerator is zero, so 0 of
        // 10 shows as no value. Casting the denominator to double makes 1 of 4 yield 0.25, not
        // integer 0.
        if ( numerator == null || denumerator == null || numerator.longValue() == 0 ) {
            value = null;
        } else {
            value = Double.valueOf(numerator.longValue() / (double)denumerator.longValue());
        }

        return new RatioStat(value);
    }

}
