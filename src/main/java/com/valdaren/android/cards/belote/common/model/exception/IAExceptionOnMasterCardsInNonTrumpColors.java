/*
 * Restricts the inherited master-cards-in-colors exception to the round's unplayed colors without
 * the contract's color. The set is recomputed on each call before delegating to the parent.
 */
package com.valdaren.android.cards.belote.common.model.exception;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnMasterCardsInColors;

import java.util.List;
import java.util.Map;

public class IAExceptionOnMasterCardsInNonTrumpColors extends IAExceptionOnMasterCardsInColors
{
    public void applyException(Player player, Round round, List<Card> cards, Map<String, Object> aiMemory)
    {
        BiddingRound bRound = (BiddingRound) round;

        // The colors field is reassigned on every call, so a stale set from an earlier round
        // cannot leak in. List.remove drops the contract color when it is present and changes
        // nothing otherwise.
        this.colors = round.getUnplayedColors();
        this.colors.remove(bRound.contract.color);

        super.applyException(player, round, cards, aiMemory);
    }
}
