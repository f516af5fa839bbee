package com.valdaren.android.cards.common.model;

/**
 * Card types from 2 to Ace, plus the joker, the knight and the tarot trump
 * values up to 21. See {@link Card}.
 * 
 */
public enum CardType {

    /**
     * These numbers are the bytes Card writes to a Parcel, so they must stay stable. None takes -1
     * so that Two starts at 0. Deck builds the tarot trump one as Ace with color Trump.
     */
    None(-1), Two(0), Three(1), Four(2), Five(3), Six(4), Seven(5), Eight(6), Nine(
            7), Ten(8), Jake(9), Queen(10), King(11), Ace(12), Joker(13), Knight(
            14), Eleven(15), Twelve(16), Thirteen(17), Fourteen(18), Fifteen(
            19), Sixteen(20), Seventeen(21), Eighteen(22), Nineteen(23), Twenty(
            24), TwentyOne(25);

    public final int value;

    private CardType(int value) {
        this.value = value;
    }

    /**
     * Linear scan. Returns null for an unknown value, for example one read from a Parcel.
     */
    public static CardType getByValue(int value) {
        CardType ret = null;
        for (CardType type : CardType.values()) {
            if (type.value == value) {
                ret = type;
                break;
            }
        }
        return ret;
    }
}
