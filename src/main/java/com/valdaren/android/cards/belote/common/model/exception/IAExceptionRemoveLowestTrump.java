/*
 * For a contract of type Color, removes the lowest trump among the candidate cards. Other contract
 * types leave the list untouched, and the class holds no state.
 */
package com.valdaren.android.cards.belote.common.model.exception;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.exception.IAException;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAExceptionRemoveLowestTrump implements IAException
{
    public IAExceptionRemoveLowestTrump()
    {
    }

    public void applyException(Player player, Round round, List<Card> cards, Map<String, Object> aiMemory)
    {
        BiddingRound bRound = (BiddingRound) round;
        // Only Color contracts have a single trump color to look up, so every other type returns
        // without changes.
        if (bRound.contract.type == ContractType.Color)
        {
            Card card = CardUtil.getLowestCardOfColor(cards, bRound.contract.color, round);
            // List.remove(Object) removes only the first matching occurrence.
            cards.remove(card);
        }
    }
}
