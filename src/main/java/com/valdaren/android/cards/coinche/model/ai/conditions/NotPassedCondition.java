/*
 * Holds while the CoinchePlayer's hasBid flag is false. CoincheAnnounceMotor uses it so that
 * ContractAction only runs before the player has bid.
 */
package com.valdaren.android.cards.coinche.model.ai.conditions;

import com.valdaren.android.cards.coinche.model.CoinchePlayer;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class NotPassedCondition extends IACondition
{
    @Override
    public boolean evaluate(Player player, Round round, List<Card> availableCards, Map<String, Object> params)
    {
        return !((CoinchePlayer)player).hasBid;
    }
}
