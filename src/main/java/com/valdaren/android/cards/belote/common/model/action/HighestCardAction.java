/*
 * Picks a lead card from the first non-trump color, in the order clubs, diamonds, hearts, spades,
 * that chooseCardOfColor accepts. For each color it takes the highest card held, then rejects the
 * color when the hand or what opponents may hold makes leading it unwise. When an opponent may
 * still hold trump in a Color contract, it switches to the lowest card of that color. Returns null
 * when every color is rejected.
 */
package com.valdaren.android.cards.belote.common.model.action;

import android.util.Log;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class HighestCardAction implements IAAction {
    private static final String TAG = HighestCardAction.class.getSimpleName();

    public HighestCardAction() {

    }

    @Override
    public Object performAction(Player player, Round round, List cards, Map vars) {
        return chooseCard(player, round, cards, vars);
    }

    public Card chooseCard(Player player, Round round, List<Card> cards, Map<String, Object> vars) {
        Card candidate = null;
        candidate = chooseCardOfColor(CardColor.Club, player, round, cards, vars);
        if (candidate == null) {
            candidate = chooseCardOfColor(CardColor.Diamond, player, round, cards, vars);
            if (candidate == null) {
                candidate = chooseCardOfColor(CardColor.Heart, player, round, cards, vars);
                if (candidate == null) {

                    candidate = chooseCardOfColor(CardColor.Spade, player, round, cards, vars);
                }
            }
        }
        return candidate;
    }

    private Card chooseCardOfColor(CardColor color, Player player, Round round, List<Card> cards, Map<String, Object> vars) {
        Card candidate = null;
        BiddingRound biddingRound = (BiddingRound) round;

        boolean status = true;
        if (color == biddingRound.contract.color) {
            status = false;
            Log.d(TAG, "Color is trump");
        } else {
            candidate = CardUtil.getHighestCardOfColor(cards, color, round);
            if (candidate == null) {
                status = false;
                Log.d(TAG, "Player has not color");
            }
        }

        do {
            if (!status)  {
               break;
            }

            // Leading is allowed when the player defends a Color contract, holds more than 3
            // cards, is master at the color, or gets no cards back from getMasterCards with
            // CardColor.None; otherwise other master cards go first.
            boolean canPlayColor = (!biddingRound.isBiddingTeam(player) && biddingRound.contract.type == ContractType.Color)
                    || player.cards.size() > 3
                    || player.isMasterAtColor(color)
                    || player.getMasterCards(cards, CardColor.None).size() <= 0;
            if (!canPlayColor) {
                Log.d(TAG, "Play other master cards first");
                status = false;
                break;
            }

            List<Card> opponentCards = player.getCardsPotentiallyInOpponentsHand(color);
            boolean playerOpponentHasCardColor = false;

            // The per-opponent color check below applies only when some card of this color may
            // still be in an opponent's hand.
            if (opponentCards.size() != 0)  {
                playerOpponentHasCardColor = true;
            }

            boolean opponentHasTrumpColor = false;
            // Breaking on the first opponent who holds the color skips the trump check for the
            // rest, which has no effect because the color is rejected anyway.
            for (Player opponent : biddingRound.getOtherTeam(player.currentTeam).getPlayers()) {
                if (playerOpponentHasCardColor && player.hasPlayerColor(opponent, color)) {
                    Log.d(TAG, "An opponent has the color " + color);
                    status = false;
                    break;
                }
                if(biddingRound.contract.type == ContractType.Color && player.hasPlayerColor(opponent, biddingRound.contract.color)) {
                    opponentHasTrumpColor = true;
                }
            }

            if (status == false) break;

            // Example: hearts are trump, the player leads clubs and no opponent holds clubs, but
            // one may hold hearts; the lowest club is then chosen instead of the highest.
            if (opponentHasTrumpColor) {
                candidate = CardUtil.getLowestCardOfColor(cards, color, round);
            }

        }while(false);
        // Whenever a check set status to false, candidate is discarded.
        return status ? candidate : null;
    }
}
