package com.valdaren.android.cards.common.view;

import com.valdaren.android.cards.common.model.PlayerPosition;

/**
 * Trick area layout: each seat plays its card into its own slot.
 */
public abstract class AbstractTrickSetLayout extends ListableCardSetLayout {

	/**
	 * Returns the slot index of the card played from the given seat.
	 */
	public abstract int getCardPosition(int nbPlayers, PlayerPosition position);
}
