/*
 * Removes all trump-colored candidates unconditionally. It also removes master cards in played
 * non-trump colors when an opponent could trump them or when holding them back looks pointless.
 * Each master is judged from the player's knowledge of which colors opponents and teammates still
 * hold and how many cards of the color opponents may have, with a random choice on ties.
 */
package com.valdaren.android.cards.belote.common.model.exception;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.exception.IAException;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IAExceptionRemoveUnneededMasterCards implements IAException
{

    public void applyException(Player player, Round round, List<Card> cards, Map<String, Object> aiMemory)
    {
        BiddingRound bRound = (BiddingRound) round;

        List<Card> masterCards = player.getMasterCards(cards, CardColor.None);
        List<Card> cardsToRemove = new LinkedList<>();
        // Trump-colored candidates are queued before the loop and are removed whatever the master
        // analysis below decides.
        cardsToRemove.addAll(CardUtil.filterByColor(cards, bRound.contract.color));
        while (masterCards.size() > 0)
        {
            // Every card is removed from masterCards at the end of its pass, so the loop ends
            // after one pass per master.
            Card card = masterCards.get(0);

            boolean removeCard = false;

            // Verify that card is master
            if (round.getCardPositionInColor(card) >= 6
            // verify that the card is not a trump
                    && !bRound.isContractTrump(card)
                    // Verify the color has been played
                    && round.getNbTimeColorHasBeenPlayed(card.color) > 0)
            {

                // Check whether an opponent has no card of the color but still has trumps
                for (Player o : player.getOpponents())
                {
                    // An opponent void in the color but still holding trump could ruff this card,
                    // which alone is enough to remove it.
                    if (!player.hasPlayerColor(o, card.color) && player.hasPlayerColor(o, bRound.contract.color))
                        removeCard = true;
                }

                // Make sure if we need to remove this card
                if (!removeCard)
                {
                    List<Player> opponentsHavingColor = player.getOtherPlayersHavingCardOfColor(player.getOpponents(), card.color);
                    List<Player> teamatesHavingColor = player.getOtherPlayersHavingCardOfColor(player.getTeamates(), card.color);

                    int candidateOpponentsCount = opponentsHavingColor.size();
                    // Candidate players are all other players still believed to hold the color:
                    // opponents plus teammates.
                    int candidatePlayersCount = candidateOpponentsCount + teamatesHavingColor.size();

                    List<Card> potentialCards = player.getCardsPotentiallyInOpponentsHand(card.color);
                    for (Player o : opponentsHavingColor)
                    {
                        if (!player.hasPlayerColor(o, bRound.contract.color))
                        {
                            // Opponents who hold the color but no trump are not counted. For
                            // example, two such opponents and one teammate give 3, and one of
                            // those opponents lacking trump brings it to 2.
                            candidatePlayersCount--;
                        }
                    }

                    if (opponentsHavingColor.size() == 0)
                    {
                        removeCard = true;
                    } else if (potentialCards.size() < candidatePlayersCount)
                    {
                        // Continuing that example, if only 1 card of the color may remain in
                        // opponents' hands, 1 < 2 and the card is removed.
                        removeCard = true;
                    } else if (potentialCards.size() == opponentsHavingColor.size())
                    {
                        // On the tie where the possible opponent cards equal the opponents holding
                        // the color, the round's generator decides. This keeps the choice
                        // reproducible through that shared generator.
                        if ((round.getRandomGenerator().rand() % 2) == 0) // 50%
                            removeCard = true;
                    }
                }
            }

            if (removeCard)
            {
                cardsToRemove.add(card);
            }

            // The card is removed from masterCards whether or not it was kept, which guarantees
            // progress. The collected cards are removed from the candidates after the loop.
            masterCards.remove(card);
        }

        // Filter out trump cards and the selected master cards
        cards.removeAll(cardsToRemove);
    }
}
