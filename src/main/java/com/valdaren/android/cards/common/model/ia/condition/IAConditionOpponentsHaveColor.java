/*
 * Condition with a color fixed at construction. It holds only when two checks pass in turn: at
 * least one opponent is reported as holding that color, and at least one card of that color is
 * still counted as possibly in opponents' hands.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;
import com.valdaren.android.cards.common.util.PlayerUtil;

import java.util.List;
import java.util.Map;

public class IAConditionOpponentsHaveColor extends IACondition {
    public CardColor color;
    public IAConditionOpponentsHaveColor(CardColor color) {
        this.color = color;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {

        // If the filtered opponent list is empty, the method returns false at once and the card
        // lookup never runs.
        List<Player> opponents = PlayerUtil.filterByHavingColor(player.getOpponents(), color);
        if (opponents.size() == 0) {
            return false;
        }

        // The list returned for this color is filtered again by the same color, so only cards of
        // that color decide the second check.
        List<Card> cardsInOpponentHands = CardUtil.filterByColor(player.getCardsPotentiallyInOpponentsHand(color), color);
        if (cardsInOpponentHands.size() == 0) {
            return false;
        }

        return true;
    }
}
