package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * The constructor color is overwritten by the asked color at every evaluate.
 */
public class IAConditionFirstTrickAtAskedColor extends IAConditionFirstTrickAtColor {

	public IAConditionFirstTrickAtAskedColor() {
		super(CardColor.None);
	}

	public IAConditionFirstTrickAtAskedColor(CardColor color) {
		super(color);
	}

	/**
	 * The field write persists, so one instance must not be evaluated for two rounds at once.
	 */
	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		// force the color of the super class to the currently asked color,
		// then delegate the evaluation to it
		this.color = round.getCurrentlyAskedColor();
		return super.evaluate(player, round, cardsWithinScope, cache);
	}

}
