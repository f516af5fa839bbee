/*
 * Picks a low card from the first color, in the order clubs, spades, diamonds, hearts, that
 * chooseLowestSafeCard finds safe, or null when none is. A color is safe when no card of it may
 * remain with opponents. It is also safe when the lead bidder is known to lack it and the player
 * is the one getPlayerSitBeforePlayer(leadBidder, 1) returns, holds a master card of it, or sees
 * the teammate master at it.
 */
package com.valdaren.android.cards.belote.common.model.action;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class LowestSafeCardAction implements IAAction {


    public LowestSafeCardAction() {

    }

    @Override
    public Object performAction(Player player, Round round, List cards, Map vars) {
        return chooseCard(player, round, cards, vars);
    }

    public Card chooseCard(Player player, Round round, List<Card> cards, Map<String,Object> vars) {

        //Try each color in turn.

        Card candidate = chooseLowestSafeCard(CardColor.Club, player, round, cards, vars);

        if ( candidate == null) {
            candidate = chooseLowestSafeCard(CardColor.Spade, player, round, cards, vars);
            if ( candidate == null) {
                candidate = chooseLowestSafeCard(CardColor.Diamond, player, round, cards, vars);
                if ( candidate == null) {
                    candidate = chooseLowestSafeCard(CardColor.Heart, player, round, cards, vars);
                }
            }

        }

        return candidate;
    }

    private Card chooseLowestSafeCard(CardColor color,  Player player, Round round, List<Card> cards, Map<String, Object> vars) {

        Card candidate = null;
        BiddingRound biddingRound = (BiddingRound) round;
        BltPlayer beloteIAPlayer = (BltPlayer)player;

        List<Card> cardsPotentiallyInOpponentsHand = player.getCardsPotentiallyInOpponentsHand(CardColor.None);
        // The opponents' possible cards are fetched once for all colors and then counted for this
        // color only.
        if (CardUtil.countByColor(cardsPotentiallyInOpponentsHand, color) == 0) {
            candidate = CardUtil.getLowestCardOfColor (cards, color, round);
        } else if (!player.hasPlayerColor(biddingRound.leadBidder, color)) {
            if (player.equals(round.getPlayerSitBeforePlayer(biddingRound.leadBidder, 1))) {
                candidate = CardUtil.getLowestCardOfColor (cards, color, round);
            } else {
                List<Card> masterCardList = player.getMasterCards(cards, color);

                // With master cards of the color, the lowest master card is chosen rather than the
                // lowest card overall; without them the teammate must be master at the color.
                if(masterCardList.size() > 0) {
                    candidate = CardUtil.getLowestCardOfColor(masterCardList, color, round);
                }else if (player.isPlayerMasterAtColor(beloteIAPlayer.getTeammate(), color)) {
                    candidate = CardUtil.getLowestCardOfColor (cards, color, round);
                }
            }

        }
        return candidate;
    }
}
