/*
 * Picks a lead card from a non-trump color the player is long in, trying clubs, diamonds, hearts,
 * spades. canLeadColor checks the card count against how often the color was played, whether a
 * teammate could trump, opponents' mastery and the player's own, and then stores the lowest card
 * of the color in candidate. It returns true only when the count differs from the threshold. A
 * color at exactly the threshold leaves its card in candidate while the search goes on, and
 * chooseCard returns whatever candidate holds last.
 */
package com.valdaren.android.cards.belote.common.model.action;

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

public class ThreeCardLeadAction implements IAAction {

    /**
     * Shared with canLeadColor and cleared at the start of each chooseCard.
     */
    private Card candidate;

    public ThreeCardLeadAction() {

    }

    @Override
    public Object performAction(Player player, Round round, List cards, Map vars) {
        return chooseCard(player, round, cards, vars);
    }

    public Card chooseCard(Player player, Round round, List<Card> cards, Map<String,Object> vars) {

        candidate = null;

        if (!canLeadColor(CardColor.Club, player, round, cards, vars))  {
            if (!canLeadColor(CardColor.Diamond, player, round, cards, vars)) {
               if (!canLeadColor(CardColor.Heart, player, round, cards, vars)) {
                   canLeadColor(CardColor.Spade, player, round, cards, vars);
               }
           }
        }

        return candidate;
    }

    private boolean canLeadColor(CardColor color, Player player, Round round, List<Card> cards, Map<String, Object> vars) {
        boolean status = false;

        BiddingRound biddingRound = (BiddingRound) round;


        //Do not start trump
        if (color != biddingRound.contract.color) {

            List<Card> cardSublist = CardUtil.filterByColor(cards, color);
            // The threshold is 3 minus the times the color was played. Never played needs 3 cards,
            // and played once needs 2. At 3 or more plays any count passes except zero.
            if (!cardSublist.isEmpty() && cardSublist.size() >= 3 - round.getNbTimeColorHasBeenPlayed(color)) {
                status = true;

                // Do not lead with a color a teammate lacks but can trump.
                for (Player teammate : player.getTeamates()) {
                    if (!player.hasPlayerColor(teammate, color) &&
                        player.hasPlayerColor(teammate, biddingRound.contract.color)) {
                        status= false;
                        break;
                    }
                }

                 if (status == true) {
                     // The opponent-master check runs for the bidding team, and for either side
                     // when the contract is not a Color contract; defenders in a Color contract
                     // skip it.
                     if (biddingRound.isBiddingTeam(player) || biddingRound.contract.type != ContractType.Color) {
                     // Do not lead with color had an opponent player is master of.
                     for (Player opponent : biddingRound.getOtherTeam(player.currentTeam).getPlayers()) {
                         if (player.isPlayerMasterAtColor(opponent, color)) {
                             status= false;
                             break;
                         }
                     }
                     }
                 }
                if (status == true) {
                    // A player already master at the color does not lead from it.
                    status = !player.isMasterAtColor(color);
                     if (status) {
                         candidate = CardUtil.getLowestCardOfColor(cardSublist, color, round);
                         // Example: clubs never played gives threshold 3. With 3 clubs the lowest
                         // club becomes candidate but the try returns false, so diamonds are tried
                         // next; with 4 clubs it returns true and the search stops. Only a later
                         // color that reaches this step replaces the club.
                         if (cardSublist.size() != 3 - round.getNbTimeColorHasBeenPlayed(color))  {
                             status = true;
                         } else {
                             status = false;
                         }
                     }
                }
            }
        }
        return status;
    }

}
