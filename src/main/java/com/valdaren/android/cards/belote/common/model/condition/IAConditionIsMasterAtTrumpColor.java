/*
 * Evaluates the inherited is-master-at-color check against the trump color of the current
 * contract, which is read from the bidding round on every call. The result is false at once when
 * the contract has no trump color; otherwise the parent's evaluate decides.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionIsMasterAtColor;

import java.util.List;
import java.util.Map;

public class IAConditionIsMasterAtTrumpColor extends IAConditionIsMasterAtColor
{
    public IAConditionIsMasterAtTrumpColor()
    {
        super(CardColor.None);
    }

    public boolean evaluate(Player player, Round round, List<Card> cards, Map<String, Object> aiMemory)
    {
        // The round must be a BiddingRound or the cast throws ClassCastException. Because the
        // inherited color is overwritten on each call, one instance follows whichever contract is
        // current.
        this.color = ((BiddingRound) round).contract.color;
        if (this.color == CardColor.None)
            return false;
        return super.evaluate(player, round, cards, aiMemory);
    }
}
