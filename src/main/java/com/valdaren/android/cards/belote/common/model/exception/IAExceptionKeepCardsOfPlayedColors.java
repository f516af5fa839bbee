/*
 * Works out which non-master candidate cards to hold back, color by color, based on the player's
 * master cards and how often each color has been played. It then removes them from the caller's
 * list, but only when another low non-master card remains to be played instead. The candidate list
 * is changed in place or left untouched.
 */
package com.valdaren.android.cards.belote.common.model.exception;

import android.util.Log;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.exception.IAException;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IAExceptionKeepCardsOfPlayedColors implements IAException
{
    private static final String TAG = IAExceptionKeepCardsOfPlayedColors.class.getSimpleName();

    public void applyException(Player player, Round round, List<Card> cards, Map<String, Object> aiMemory)
    {
        List<Card> masterCards = player.getMasterCards(player.cards, CardColor.None);

        // This copy is consumed by the loop, so the caller's list is not altered until the final
        // step.
        List<Card> filteredCards = new LinkedList<>(cards);
        filteredCards.removeAll(masterCards);

        List<Card> cardsToKeep = new LinkedList<>();
        List<Card> sameColorCards;
        List<Card> masterColorCards;
        // Each pass removes every filtered card of the first card's color, including that card, so
        // the loop ends after one pass per distinct color.
        while (filteredCards.size() > 0)
        {
            Card card = filteredCards.get(0);
            masterColorCards = CardUtil.filterByColor(masterCards, card.color);
            sameColorCards = CardUtil.filterByColor(filteredCards, card.color);

            if (masterColorCards.size() > 0)
            {
                int nbPlayedMastersOfColor = round.getNbTimeColorHasBeenPlayed(card.color);

                // Example: one master Heart held and Hearts played once gives 1 + 1 >= 2, so all
                // non-master Hearts candidates are kept. One master and a color never played gives
                // 1, so nothing is kept.
                if (masterColorCards.size() + nbPlayedMastersOfColor >= 2)
                {
                    cardsToKeep.addAll(sameColorCards);
                }
            }

            filteredCards.removeAll(sameColorCards);
        }

        Log.d(TAG, "Cards to keep : " + cardsToKeep);
        // Keep only cards that are not potential winners
        if (cardsToKeep.size() > 0)
        {
            for (Card card : cards)
            {
                // Position below 6 marks a low card here. Kept cards and masters do not count as
                // the low alternative that allows the removal.
                if (round.getCardPositionInColor(card) < 6 && !cardsToKeep.contains(card) && !masterCards.contains(card)) // do not worry about masters
                {
                    // The method returns straight after changing cards, so the enclosing for-each
                    // never advances its iterator over the modified list.
                    cards.removeAll(cardsToKeep);
                    return;
                }
            }
        }
    }
}
