/*
 * Counts in how many colors the player's hand holds a master card and compares that count with a
 * fixed minimum.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/**
 * True when the player holds master cards in at least the given number of colors.
 */
public class IAConditionIsMasterInAtLeastNbColors extends IACondition {
	public int number;

	public IAConditionIsMasterInAtLeastNbColors(int number) {
		this.number = number;
	}

	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		// Passing CardColor.None gathers master cards of all colors, as in
		// IAConditionHasAtLeastMasterCardsAtColor, before their colors are counted; e.g. masters
		// in spade and heart only give 2.
		return CardUtil.countColors(player.getMasterCards(player.cards, CardColor.None)) >= number;
	}
}
