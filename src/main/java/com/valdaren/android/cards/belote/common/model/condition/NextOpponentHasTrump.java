/*
 * Variant of NextOpponentHasColor whose color is taken from the current contract on every
 * evaluation.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class NextOpponentHasTrump extends NextOpponentHasColor {

	public NextOpponentHasTrump()  {
		// CardColor.None only fills the field until evaluate sets the contract color.
		super(CardColor.None);
	}
	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		BiddingRound biddingRound = (BiddingRound) round;
		// The inherited field is overwritten on each call, so the instance keeps the color of the
		// last round it evaluated.
		this.color = biddingRound.contract.color;
		return super.evaluate(player, biddingRound, playableCards, environment);
	}	
}
