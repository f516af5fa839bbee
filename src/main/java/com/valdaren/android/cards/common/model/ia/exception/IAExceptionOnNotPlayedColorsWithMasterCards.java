/*
 * Exception that removes the candidates of any of the four suits that has not yet been played this
 * round and at which the player is master.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAExceptionOnNotPlayedColorsWithMasterCards implements IAException {

    @Override
    public void applyException(Player player, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {
        for (CardColor color : new CardColor[] {CardColor.Heart, CardColor.Diamond, CardColor.Club, CardColor.Spade}) {
            // Both tests must hold. A color played at least once, or one where the player is not
            // master, keeps its cards. For example, Heart played 0 times with mastery drops every
            // Heart candidate.
            if (round.getNbTimeColorHasBeenPlayed(color) == 0 && player.isMasterAtColor(color)) {
                currentPossibilities.removeAll(CardUtil.filterByColor(currentPossibilities, color));
            }
        }
    }
}
