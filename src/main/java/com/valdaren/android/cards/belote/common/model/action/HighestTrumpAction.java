/*
 * Returns the highest card of the contract color from the playable cards, as
 * CardUtil.getHighestCardOfColor picks it; the round must be a BiddingRound.
 */
package com.valdaren.android.cards.belote.common.model.action;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/**
 * Plays the highest trump card available.
 */
public class HighestTrumpAction implements IAAction {
	

	public HighestTrumpAction() {

	}
    @Override
    public Object performAction(Player player, Round round, List cards, Map vars) {
        return chooseCard(player, round, cards, vars);
    }

	/**
	 * The result depends only on cards, the contract color and the round's card ordering.
	 */
	public Card chooseCard(Player player, Round round, List<Card> cards, Map<String,Object> vars) {
		BiddingRound biddingRound = (BiddingRound) round;
		return CardUtil.getHighestCardOfColor(cards, biddingRound.contract.color, round);
	}
}
