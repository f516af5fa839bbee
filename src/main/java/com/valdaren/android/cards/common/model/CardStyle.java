/*
 * Lists three card styles, each with a fixed int code; fromValue scans them in order and returns
 * the matching style, or null when no code matches.
 */
package com.valdaren.android.cards.common.model;

public enum CardStyle {

    French(0), International(1), Tarot(2);

    public final int value;

    CardStyle(int value) {
        this.value = value;
    }

    public static CardStyle fromValue(int value) {
        CardStyle ret = null;
        for (CardStyle style : CardStyle.values()) {
            if (style.value == value) {
                ret = style;
                break;
            }
        }
        return ret;
    }
}
