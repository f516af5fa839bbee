/*
 * Sets aside two-card colors among the candidates when one of the two sits at the second-to-last
 * position and the player is not master with it. These doubletons are restored only if no low card
 * (position below 6) remains, so the list is never emptied by this step.
 */
package com.valdaren.android.cards.belote.common.model.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.exception.IAException;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IAExceptionKeepDoubletons implements IAException
{
    public void applyException(Player player, Round round, List<Card> cards, Map<String, Object> aiMemory)
    {
        List<Card> doubletons = new LinkedList<>();

        // The Club count is used as the per-color size for every color. For example, with 8 Clubs
        // in the deck the checked position is 6.
        int lastPosition = round.deck.getNumberOfCards(CardColor.Club) - 2;
        List<Card> lastCards = CardUtil.getCardsOfPosition(cards, lastPosition, round);

        for (Card card : lastCards)
        {
            if (!player.isMasterWithCard(card))
            {
                List<Card> sameColorCards = CardUtil.filterByColor(cards, card.color);
                // Exactly two candidates of the color are required; a single card or three or more
                // are left alone.
                if (sameColorCards.size() == 2)
                {
                    doubletons.addAll(sameColorCards);
                }
            }
        }

        cards.removeAll(doubletons);

        boolean hasLowCardLeft = false;
        for (Card card : cards)
        {
            if (round.getCardPositionInColor(card) < 6)
            {
                hasLowCardLeft = true;
                break;
            }
        }

        // This also covers the empty case: if removing the doubletons leaves nothing, the loop
        // finds no low card and they are added back.
        if (!hasLowCardLeft)
        {
            cards.addAll(doubletons);
        }
    }
}
