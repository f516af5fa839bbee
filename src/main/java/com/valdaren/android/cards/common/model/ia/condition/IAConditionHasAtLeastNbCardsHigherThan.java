/*
 * Counts the cards in the player's whole hand that CardUtil ranks above a reference card of the
 * same color for this round, and compares that count to a minimum. The scope list is not used.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAConditionHasAtLeastNbCardsHigherThan extends IACondition {
    private final Card card;
    private final int number;

    public IAConditionHasAtLeastNbCardsHigherThan(CardColor color, CardType type, int number) {
        this.card = new Card(color, type);
        this.number = number;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
        List<Card> higherCardsOfColor = CardUtil.getHigherCardsOfColor(player.cards, card.color, card, round);

        // At-least test: number 0 always passes. With number 2 and one higher card in hand, the
        // result is false.
        return higherCardsOfColor.size() >= number;
    }
}
