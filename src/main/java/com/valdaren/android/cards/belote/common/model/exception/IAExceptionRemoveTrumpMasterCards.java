/*
 * For a contract of type Color, removes from the candidates every card that getMasterCards reports
 * as master in the trump color. Other contract types leave the list unchanged.
 */
package com.valdaren.android.cards.belote.common.model.exception;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.exception.IAException;

import java.util.List;
import java.util.Map;

public class IAExceptionRemoveTrumpMasterCards implements IAException
{
    public IAExceptionRemoveTrumpMasterCards()
    {
    }

    public void applyException(Player player, Round round, List<Card> cards, Map<String, Object> aiMemory)
    {
        BiddingRound bRound = (BiddingRound) round;
        if (bRound.contract.type == ContractType.Color)
        {
            // Only the candidate list is examined, not the whole hand, so masters outside cards
            // are not considered.
            List<Card> masterCards = player.getMasterCards(cards, bRound.contract.color);
            cards.removeAll(masterCards);
        }
    }
}
