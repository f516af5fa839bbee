/*
 * Returns a 1001 bid in the teammate's contract when the teammate's current contract is exactly
 * 1000 and the round lets this player announce belote in it; otherwise it returns null.
 */
package com.valdaren.android.cards.coinche.model.ai.bidding;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.coinche.model.CoinchePlayer;
import com.valdaren.android.cards.coinche.model.CoincheRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;

import java.util.List;
import java.util.Map;

/**
 * Raise the teammate's 1000 contract to 1001 when the round allows it
 */
public class GeneraleAction implements IAAction {

    @Override
    public Object performAction(Player player, Round game, List cards, Map params) {
        return announceGenerale(player, game, cards, params);
    }

    public BeloteCard announceGenerale(Player player, Round round, List<Card> cards, Map<String, Object> params) {
        CoinchePlayer coincheApayer = (CoinchePlayer) player;
        CoincheRound generalRound = (CoincheRound) round;
        // Only the teammate's current contract field is read; earlier bids in the round play no
        // part.
        CoinchePlayer teammate = (CoinchePlayer) coincheApayer.getTeammate();
        BeloteCard contractTeammate = teammate.contract;
        BeloteCard announced = null;
        // The raise also needs the player to hold belote in that contract, else null is
        // returned.
        if (contractTeammate != null && contractTeammate.value == 1000 &&
                generalRound.canAnnounceBelote(coincheApayer, contractTeammate)) {
            // Keeps the teammate's contract kind and only changes the value, so a 1000 in one
            // color becomes a 1001 in that same color.
            announced = new BeloteCard(contractTeammate, 1001);
        }

        return announced;
    }
}
