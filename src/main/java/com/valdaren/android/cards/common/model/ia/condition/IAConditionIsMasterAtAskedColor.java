package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * Condition that evaluates to true if the given player is master at
 * the current asked color (depending on the currently trick)
 */
public class IAConditionIsMasterAtAskedColor extends IAConditionIsMasterAtColor {

	/**
	 * The color given here has no effect, because evaluate replaces it with the asked color each
	 * time.
	 */
	public IAConditionIsMasterAtAskedColor(CardColor color) {
		super(color);
	}

	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		this.color = round.getCurrentlyAskedColor();
		return super.evaluate(player, round, cardsWithinScope, cache);
	}

}
