package com.valdaren.android.cards.common.predicate;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Round;

/**
 * True for a card at the given position in its color, as the round ranks it.
 */
public class CardIsOfPositionPredicate implements Predicate<Card> {

    private final int position;
    private final Round round;

    public CardIsOfPositionPredicate(int position, Round round) {
        this.position = position;
        this.round = round;
    }

    @Override
    public boolean apply(Card card) {
        return round.getCardPositionInColor(card) == position;
    }
}
