/*
 * Counts the player's cards of a color that are not master cards and checks that the count reaches
 * a minimum. Color None means the whole hand.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAConditionHasAtLeastNotMasterCardsAtColor extends IACondition {
	public CardColor color;
	public int number;
	
	public IAConditionHasAtLeastNotMasterCardsAtColor(CardColor color, int number) {
		this.color = color;
		this.number = number;
	}

	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		List<Card> cs;
		int cardsOfColor;

		// None takes the full hand instead of filtering it by color.
		cs = color != CardColor.None ? CardUtil.filterByColor(player.cards, color) : player.cards;
		cardsOfColor = cs.size();
		// The color, None included, goes to getMasterCards on the full hand. For example, five
		// hearts with two master hearts gives 5 − 2 = 3, which passes for number 3.
		cardsOfColor -= player.getMasterCards(player.cards, color).size();
		
		return cardsOfColor >= number;
	}
}
