/*
 * Formats a score in the default locale with at most one decimal, so 7.0 shows as "7" and 12.5 as
 * "12.5".
 */
package com.valdaren.android.cards.common.util;

import java.text.NumberFormat;

public class NumberUtil {
    private NumberUtil() {
    }

    public static String getStringFromScore(float value) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        nf.setMinimumFractionDigits(0);
        return nf.format(value);
    }
}
