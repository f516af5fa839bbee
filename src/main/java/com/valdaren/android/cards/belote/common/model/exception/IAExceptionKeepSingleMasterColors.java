/*
 * Among candidate cards at position 6 that the player is not master with, sets aside cards from
 * colors that look like a single master worth protecting. These are removed from the candidates
 * unless that would leave the list empty, in which case all of them are put back.
 */
package com.valdaren.android.cards.belote.common.model.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.exception.IAException;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IAExceptionKeepSingleMasterColors implements IAException
{
    public void applyException(Player player, Round round, List<Card> cards, Map<String, Object> aiMemory)
    {
        List<Card> singleMasterColors = new LinkedList<>();

        // Position 6 is the same boundary the sibling exceptions use between low and high cards.
        int firstPosition = 6;
        List<Card> firstCards = CardUtil.getCardsOfPosition(cards, firstPosition, round);

        for (Card card : firstCards)
        {
            if (!player.isMasterWithCard(card))
            {
                List<Card> sameColorCards = CardUtil.filterByColor(cards, card.color);
                if (sameColorCards.size() >= 3)
                {
                    List<Card> playedCards = new LinkedList<>();
                    // The list holds the deck's position-7 card of this color and is passed to
                    // getMasterCards.
                    playedCards.add(CardUtil.filterByColorAndPosition(round.deck.cards, card.color, 7, round));

                    // With three or more cards of the color, only this position-6 card is set
                    // aside, and only when exactly one master results.
                    if (player.getMasterCards(sameColorCards, card.color, playedCards, null).size() == 1)
                    {
                        singleMasterColors.add(card);
                    }
                }
                else if (sameColorCards.size() == 2)
                {
                    // With exactly two cards of the color, both are set aside. A lone card of the
                    // color is left as is.
                    singleMasterColors.addAll(sameColorCards);
                }
            }
        }

        cards.removeAll(singleMasterColors);

        if (cards.size() == 0)
        {
            cards.addAll(singleMasterColors);
        }
    }
}
