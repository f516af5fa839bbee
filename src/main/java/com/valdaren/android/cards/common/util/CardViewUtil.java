/*
 * Searches and extracts over collections of CardView, matching a view to a card by reference
 * identity on its card field rather than by equals.
 */
package com.valdaren.android.cards.common.util;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.view.CardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CardViewUtil {
    private CardViewUtil() {

    }

    public static CardView findCardViewByCard(Iterable<CardView> cardViews, Card card) {
        for (CardView cardView : cardViews) {
            if (cardView != null && cardView.card == card) {
                return cardView;
            }
        }
        return null;
    }

    /**
     * Removes the first matching view through the iterator, so the iterable's iterator must
     * support remove; returns null when no view matches.
     */
    public static CardView findAndRemoveByCard(Iterable<CardView> cardViews, Card card) {
        for (Iterator<CardView> iterator = cardViews.iterator(); iterator.hasNext(); ) {
            CardView cardView = iterator.next();
            if (cardView.card == card) {
                iterator.remove();
                return cardView;
            }
        }
        return null;
    }

    /**
     * Skips null views and returns a new ArrayList in iteration order.
     */
    public static List<Card> extractCards(Iterable<CardView> cardViews) {
        List<Card> cards = new ArrayList<>();
        for (CardView cardView : cardViews) {
            if (cardView != null) {
                cards.add(cardView.card);
            }
        }
        return cards;
    }

}
