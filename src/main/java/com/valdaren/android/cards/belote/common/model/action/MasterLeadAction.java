/*
 * Sorts the playable cards with CardUtil.sortByPosition and walks them color by color, taking the
 * first card of each color as that color's only candidate. The first card that passes the checks
 * is returned, else null. The round must be a BiddingRound.
 */
package com.valdaren.android.cards.belote.common.model.action;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Leads the first card, by position, of a color the lead bidder cannot take.
 */
public class MasterLeadAction implements IAAction {

    public MasterLeadAction() {

    }

    @Override
    public Object performAction(Player player, Round round, List cards, Map vars) {
        return chooseCard(player, round, cards, vars);
    }

    public Card chooseCard(Player player, Round round, List<Card> cards, Map<String,Object> vars) {

		BiddingRound biddingRound = (BiddingRound) round;
		List<Card> sortedCards = new LinkedList<Card>(CardUtil.sortByPosition(cards, true, round));

        List<Card> cardsPotentiallyInOpponentsHand = player.getCardsPotentiallyInOpponentsHand(CardColor.None);
        Card candidate = null;
        while (sortedCards.size() > 0) {
            candidate = sortedCards.get(0);

            int nbCardLeftOpponent = CardUtil.countByColor(cardsPotentiallyInOpponentsHand, candidate.color);
            int pos = round.getCardPositionInColor(candidate);
           // A card passes when its position is at most 5, and the lead bidder lacks its color, or
           // opponents hold none of it, or they hold one and a random draw is even, and the player
           // is the one getPlayerSitBeforePlayer(leadBidder, 1) returns or is master with the
           // card. Because || short-circuits, rand() is drawn only when the earlier tests fail, so
           // reordering them changes how the generator is consumed.
           if ((pos <=5) && ((!player.hasPlayerColor(biddingRound.leadBidder, candidate.color)) ||
                   (nbCardLeftOpponent == 0) ||
                   (nbCardLeftOpponent == 1 && round.getRandomGenerator().rand() % 2 == 0)) &&
                   (player.equals(round.getPlayerSitBeforePlayer(biddingRound.leadBidder, 1)) || player.isMasterWithCard(candidate))) {
                break;
            }
            //Remove from sorted cards (so that we prepare for next iteration)
            sortedCards.removeAll(CardUtil.filterByColor(sortedCards, candidate.color));
            candidate = null;
        }
		return candidate;
	}
}
