/*
 * Drops candidates whose color has already been played at least once. Those cards return only when
 * every remaining candidate is a master card at position 6 or higher.
 */
package com.valdaren.android.cards.belote.common.model.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.exception.IAException;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IAExceptionKeepPlayedColorCards implements IAException
{
    public void applyException(Player player, Round round, List<Card> cards, Map<String, Object> aiMemory)
    {
        List<Card> playedColorCards = new LinkedList<>();

        for (Card card : cards)
        {
            // Any count above zero qualifies, so one earlier trick in the color is enough.
            if (round.getNbTimeColorHasBeenPlayed(card.color) > 0)
            {
                playedColorCards.add(card);
            }
        }

        cards.removeAll(playedColorCards);

        for (Card card : cards)
        {
            if (round.getCardPositionInColor(card) >= 6
             && player.isMasterWithCard(card))
            {
                // OK this is masterCard
            }
            else
            {
                return; // played-color cards are only put back when all remaining cards are master cards
            }
        }

        // This line is also reached when every candidate was of a played color, because the check
        // loop runs zero times on the emptied list.
        cards.addAll(playedColorCards);
    }
}
