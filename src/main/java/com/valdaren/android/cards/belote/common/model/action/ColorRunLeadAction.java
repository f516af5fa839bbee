/*
 * Picks a lead card from a non-trump color not yet played this round, trying clubs, spades, hearts
 * and diamonds in turn and stopping at the first color whose try returns true. tryLeadColor writes
 * candidate, which chooseCard clears first and then returns as the tries left it. A card set by a
 * failed try is therefore still returned unless a later try replaces it.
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

public class ColorRunLeadAction implements IAAction {

    /**
     * Shared by chooseCard and tryLeadColor; it may hold a card from a try that returned false.
     */
    private Card candidate;

	public ColorRunLeadAction() {

	}

    @Override
    public Object performAction(Player player, Round round, List cards, Map vars) {
        return chooseCard(player, round, cards, vars);
    }

    public Card chooseCard(Player player, Round round, List<Card> cards, Map<String,Object> vars) {

        candidate = null;

        if (!tryLeadColor(CardColor.Club, player, round, cards, vars)) {
            if (!tryLeadColor(CardColor.Spade, player, round, cards, vars)) {
                if (!tryLeadColor(CardColor.Heart, player, round, cards, vars)) {
                    tryLeadColor(CardColor.Diamond, player, round, cards, vars);
                }
            }
        }
		
		return candidate;
	}
	
	private boolean tryLeadColor(CardColor color, Player player, Round round, List<Card> cards, Map<String, Object> vars) {


        boolean status = false;
        BiddingRound biddingRound = (BiddingRound)round;

        //Do not start trump
        if (color != biddingRound.contract.color) {

            /*
            Do not lead with a color that has already been played.
             */
            int nbPlayedCards = round.getNbTimeColorHasBeenPlayed(color);
            if (nbPlayedCards <= 0) {

                 // The do-while(false) lets break leave the checks at once when the player is
                 // master at the color, so no candidate is set for that color.
                 do {
                     if (player.isMasterAtColor(color)) {
                         break;
                     }

                     if (biddingRound.isBiddingTeam(player)) {
                     // Do not lead with color had an opponent player is master of.
                     for (Player opponent : biddingRound.getOtherTeam(player.currentTeam).getPlayers()) {
                         if (player.isPlayerMasterAtColor(opponent, color)) {
                             return false;
                         }
                     }
                 }

                     // This needs a card of the color at position 6 and at least two cards of it
                     // in the playable list; the lowest of them then becomes candidate.
                     if (CardUtil.filterByColorAndPosition(cards, color, 6, round)!= null
                             && CardUtil.countByColor(cards, color) > 1) {
                         candidate = CardUtil.getLowestCardOfColor(cards, color, round);
                         // Success also needs at least 3 cards of the color in the whole hand;
                         // with fewer, candidate stays set but the next color is still tried.
                         status = CardUtil.countByColor(player.cards, color) >= 3;
                     }
                 } while (false);
            }
        }
        return status;
    }
}
