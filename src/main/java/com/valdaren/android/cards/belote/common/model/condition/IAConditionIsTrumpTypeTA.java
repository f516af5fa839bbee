/*
 * A condition that is true only when the current contract's type is TA; the player, cards and
 * memory arguments are ignored.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class IAConditionIsTrumpTypeTA extends IACondition
{
    public boolean evaluate(Player player, Round round, List<Card> cards, Map<String, Object> aiMemory)
    {
        // The cast requires the round to be a BiddingRound; any other Round subtype raises
        // ClassCastException.
        return (((BiddingRound)round).contract.type == ContractType.TA);
    }
}
