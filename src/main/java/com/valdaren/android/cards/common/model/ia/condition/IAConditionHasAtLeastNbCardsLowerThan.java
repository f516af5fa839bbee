/*
 * Counts the cards in the player's whole hand that CardUtil ranks below a reference card of the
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

public class IAConditionHasAtLeastNbCardsLowerThan extends IACondition {
    private final Card card;
    private final int number;

    public IAConditionHasAtLeastNbCardsLowerThan(CardColor color, CardType type, int number) {
        this.card = new Card(color, type);
        this.number = number;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
        List<Card> lowerCardsOfColor = CardUtil.getLowerCardsOfColor(player.cards, card.color, card, round);

        // At-least test: number 0 always passes. With number 3 and exactly three lower cards, the
        // result is true.
        return lowerCardsOfColor.size() >= number;
    }


}
