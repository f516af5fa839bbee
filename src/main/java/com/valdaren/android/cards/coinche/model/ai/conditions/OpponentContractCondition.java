/*
 * Holds when the last active contract reports isHighValue and its bidder is not on the player's
 * team. ContractCoincheMotor uses it, and its negation, to pick between its coinche rules.
 */
package com.valdaren.android.cards.coinche.model.ai.conditions;

import com.valdaren.android.cards.coinche.model.CoincheRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class OpponentContractCondition extends IACondition
{
    @Override
    public boolean evaluate(Player player, Round round, List<Card> availableCards, Map<String, Object> params)
    {
        CoincheRound r = (CoincheRound) round;
        return r.getLastActiveContract().isHighValue() && !player.currentTeam.getPlayers().contains(r.getLastActiveBidder());
    }
}
