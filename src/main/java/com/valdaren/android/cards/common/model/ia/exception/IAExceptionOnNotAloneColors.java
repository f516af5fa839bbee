/*
 * Exception that removes a suit's candidates whenever any other player in the round is found
 * holding a card of that suit. Of the four suits, only cards of those no other player is found
 * holding remain.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAExceptionOnNotAloneColors implements IAException {

    @Override
    public void applyException(Player player, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {
        for (CardColor color : new CardColor[] {CardColor.Heart, CardColor.Diamond, CardColor.Club, CardColor.Spade}) {

            // The full round.players list is passed, and the Player method returns the other
            // players holding this color.
            List<Player> otherPlayersWithThisColor = player.getOtherPlayersHavingCardOfColor(round.players, color);
            // One other holder is enough. For example, if a single opponent has Club, every Club
            // candidate is dropped.
            if (otherPlayersWithThisColor.size() > 0) {
                currentPossibilities.removeAll(CardUtil.filterByColor(currentPossibilities, color));
            }
        }
    }
}
