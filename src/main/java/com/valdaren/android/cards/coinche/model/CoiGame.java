package com.valdaren.android.cards.coinche.model;

import com.valdaren.android.cards.belote.common.model.AbstractBltGame;
import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.CoincheLevel;
import com.valdaren.android.cards.common.model.Player;

/**
 * In CoiGameImpl a rejected coinche returns false and leaves the contract untouched. The UI relies
 * on that result.
 */
public interface CoiGame extends AbstractBltGame {
	/**
	 * Performs a coinche by a player on the given contract.<br/>
	 * Returns whether the coinche has been applied.
	 */
	public boolean coinche(Player player, BeloteCard contract, CoincheLevel value, boolean computeNow);
}
