/*
 * Finds a lone card: in the order clubs, hearts, diamonds, spades, the first non-trump color not
 * yet played in which the player holds exactly one card at a position below 6.
 * isSingleRemainingCard writes candidate, which chooseCard clears first, and returns true to stop
 * the search.
 */
package com.valdaren.android.cards.belote.common.model.action;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/**
 * Action that selects the card if it is single in a color.
 */
public class SingleRemainingColorAction implements IAAction {

       /*
        selected card. If card null no card has been chosen so far.

         */
    private Card candidate;

    public SingleRemainingColorAction() {

    }

    @Override
    public Object performAction(Player player, Round round, List cards, Map vars) {
        return chooseCard(player, round, cards, vars);
    }

    public Card chooseCard(Player player, Round round, List<Card> cards, Map<String,Object> vars) {

        candidate = null;
        if (!isSingleRemainingCard(CardColor.Club, player, round, cards, vars)) {
            if (!isSingleRemainingCard(CardColor.Heart, player, round, cards, vars)) {
                if (! isSingleRemainingCard(CardColor.Diamond, player, round, cards, vars)) {
                    isSingleRemainingCard(CardColor.Spade, player, round, cards, vars);
                }
            }
        }
        return candidate;
    }

    private boolean isSingleRemainingCard(CardColor color, Player player, Round round, List<Card> cards, Map<String, Object> vars) {

        boolean status = false;

        BiddingRound biddingRound = (BiddingRound) round;


        /*
        Do not use the trump color or a color that has already been played.
         */
        if (color != biddingRound.contract.color) {
            int nbPlayedCards = round.getNbTimeColorHasBeenPlayed(color);
            if (nbPlayedCards <= 0) {
                // The count uses the whole hand, player.cards, not the cards list passed in, so
                // the chosen card is not checked against the playable cards.
                List<Card> playerCards = CardUtil.filterByColor(player.cards, color);
                if (playerCards.size() == 1) {
                    Card card = playerCards.get(0);
                    int pos = round.getCardPositionInColor(card);

                    // A lone card at position 6 or above is skipped and the next color is tried;
                    // candidate is set only when the try succeeds, so it never holds a rejected
                    // card.
                    if (pos < 6) {
                        candidate = card;
                        status = true;
                    }
                }
            }
        }
        return status;
    }
}
