/*
 * Applies the inherited color exception to the trump color. The color is taken from the current
 * contract on every call, so one instance serves any contract.
 */
package com.valdaren.android.cards.belote.common.model.exception;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnCardColor;

import java.util.List;
import java.util.Map;

public class IAExceptionOnTrumpColor extends IAExceptionOnCardColor
{
    public IAExceptionOnTrumpColor()
    {
        super(CardColor.None);
    }

    public void applyException(Player player, Round round, List<Card> cards, Map<String, Object> aiMemory)
    {
        BiddingRound bRound = (BiddingRound) round;

        // The constructor's CardColor.None is always overwritten here before the parent runs; the
        // round must be a BiddingRound.
        this.color = bRound.contract.color;

        super.applyException(player, bRound, cards, aiMemory);
    }
}
