package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * True when the player holds at least number master cards of the color; CardColor.None counts
 * master cards of every color.
 */
public class IAConditionHasAtLeastMasterCardsAtColor extends IACondition {
	public CardColor color;
	public int number;

	public IAConditionHasAtLeastMasterCardsAtColor(CardColor color, int number) {
		this.color = color;
		this.number = number;
	}

	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		return player.getMasterCards(player.cards, color).size() >= number;
	}
}
