/*
 * Tests whether a player's whole hand holds at least a set count of one color; the round, scoped
 * cards and cache passed in are not used.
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
 * True when the player holds at least number cards of the color.
 */
public class IAConditionHasAtLeastCardsOfColor extends IACondition {
	public int number;
	public CardColor color;

	public IAConditionHasAtLeastCardsOfColor(int number, CardColor color) {
		this.number = number;
		this.color = color;
	}

	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		// Counts the full hand, not cardsWithinScope: with number 3, two hearts give 2 >= 3, so
		// false.
		return CardUtil.countByColor(player.cards, color) >= number;
	}
}
