/*
 * Matches cards of one given type, whatever their color.
 */
package com.valdaren.android.cards.common.predicate;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;

public class CardIsOfTypePredicate implements Predicate<Card> {

    private final CardType type;

    public CardIsOfTypePredicate(CardType type) {
        this.type = type;
    }

    @Override
    public boolean apply(Card card) {
        // A null type matches only cards whose type is also null.
        return card.type == type;
    }
}
