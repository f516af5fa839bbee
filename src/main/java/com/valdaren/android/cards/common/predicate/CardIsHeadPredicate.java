/*
 * Card predicate that delegates entirely to Card.isHead, for filtering lists of cards.
 */
package com.valdaren.android.cards.common.predicate;

import com.valdaren.android.cards.common.model.Card;

public class CardIsHeadPredicate implements Predicate<Card> {

    @Override
    public boolean apply(Card card) {
        return card.isHead();
    }
}
