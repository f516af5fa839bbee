/*
 * Exception that drops from the candidate list every card of a suit at which the player is master.
 * Each of the four suits is checked independently against the same shrinking list.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAExceptionOnColorsWithMasterCards implements IAException {

    @Override
    public void applyException(Player player, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {
        // Only these four colors are scanned, so cards of any other CardColor value are never
        // removed here.
        for (CardColor color : new CardColor[] {CardColor.Heart, CardColor.Diamond, CardColor.Club, CardColor.Spade}) {
            if (player.isMasterAtColor(color)) {
                // Removes all of that color from the caller's list in place. If the player is
                // master at every suit, the list can end up empty.
                currentPossibilities.removeAll(CardUtil.filterByColor(currentPossibilities, color));
            }
        }
    }
}
