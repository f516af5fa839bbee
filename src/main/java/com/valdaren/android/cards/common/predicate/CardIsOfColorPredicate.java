/*
 * Tests a card's color by enum identity, for use with PredicateUtil filtering.
 */
package com.valdaren.android.cards.common.predicate;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;

/**
 * Plain color equality: CardColor.None matches no card.
 */
public class CardIsOfColorPredicate implements Predicate<Card> {

    private final CardColor color;

    public CardIsOfColorPredicate(CardColor color) {
        this.color = color;
    }

    @Override
    public boolean apply(Card card) {
        // Comparing with == is exact for enums; a null card throws NullPointerException.
        return card.color == color;
    }
}
