/*
 * Filters the playable cards one color at a time and returns the first survivor after
 * CardUtil.sortByPosition with true, or null when no color survives. A color survives only when
 * the teammate is known to hold it and no opponent is master at it.
 */
package com.valdaren.android.cards.belote.common.model.action;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Plays the lowest card of a color held by the teammate when no opponent is master of that color.
 */
public class SafeCardAction implements IAAction {


    public SafeCardAction() {
    }

    @Override
    public Object performAction(Player player, Round round, List cards, Map vars) {
        return chooseCard(player, round, cards, vars);
    }

    public Card chooseCard(Player player, Round round, List<Card> cards, Map<String,Object> vars) {

        BiddingRound biddingRound = (BiddingRound) round;
        BltPlayer beloteIAPlayer = (BltPlayer)player;

        // safeCards holds the answer while colorCards is a worklist; both are new lists, so
        // removals never touch the caller's list.
        List<Card>  safeCards = new LinkedList<Card>(cards);
        List<Card> colorCards = new LinkedList<Card>(cards);
        List<Player> otherPlayers = biddingRound.getOtherTeam(player.currentTeam).getPlayers();

        while (colorCards.size() > 0) {
            Card card = colorCards.get(0);

            boolean partnerMaster = false;

            if (player.hasPlayerColor(beloteIAPlayer.getTeammate(), card.color)) {
                // partnerMaster is true when the teammate holds the color and no opponent is
                // master at it; it does not test whether the teammate is master.
                partnerMaster = true;
                for (Player otherPlayer : otherPlayers) {
                    if (player.isPlayerMasterAtColor(otherPlayer, card.color)) {
                        partnerMaster = false;
                        break;
                    }
                }
            }

             List<Card> colorCardSubList = CardUtil.filterByColor(colorCards, card.color);
            if (!partnerMaster) {
                safeCards.removeAll(colorCardSubList);
            }
            // Removing all cards of the first card's color means each color is judged once.
            colorCards.removeAll(colorCardSubList);

        }

        if (safeCards.size() > 0) {
            return CardUtil.sortByPosition(safeCards, true, round).get(0);
        }

        return null;
    }

}
