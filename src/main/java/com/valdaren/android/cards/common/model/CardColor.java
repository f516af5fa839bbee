package com.valdaren.android.cards.common.model;

import java.util.EnumSet;

/**
 * The colors of the player cards and of the trump cards. See {@link Card}.
 * "Trump" is simply the color value of a trump card.
 * "None" represents the total set of all colors.
 * 
 */
public enum CardColor {

    /**
     * Card stores these numbers in Parcels and turns them back into colors through getByValue.
     * Renumbering a constant changes how existing parcels decode.
     */
    Club(0), Diamond(1), Spade(2), Heart(3), Joker(4), Trump(5), JokerRed(6), JokerBlack(
            7), None(8);

    public final int value;

    /**
     * Only the four suits. Jokers, Trump and None are left out.
     */
    public static final EnumSet<CardColor> CLASSICS = EnumSet.of(Club, Heart,
            Spade, Diamond);

    private CardColor(int value) {
        this.value = value;
    }

    /**
     * Linear scan over the constants. Returns null when no color carries the value.
     */
    public static CardColor getByValue(int value) {
        CardColor ret = null;
        for (CardColor color : CardColor.values()) {
            if (color.value == value) {
                ret = color;
                break;
            }
        }
        return ret;
    }

    /**
     * Returns <code>true</code> if the card color is a red one (diamond or
     * heart).
     */
    public boolean isRed() {
        return this == Diamond || this == Heart;
    }

    /**
     * Return <code>true</code> if the card color is a black one (club or
     * spade).
     */
    public boolean isBlack() {
        return this == Club || this == Spade;
    }
}
