/*
 * Bid kinds: same-color runs of three, four or five, and four-of-a-rank squares.
 */
package com.valdaren.android.cards.belote.common.model;

public enum BidType {
    BidSuit3,
    BidSuit4,
    BidSuit5,
    BidSquareQueen,
    BidSquareKing,
    BidSquareTen,
    BidSquareAce,
    BidSquareNine,
    BidSquareJake;
}
