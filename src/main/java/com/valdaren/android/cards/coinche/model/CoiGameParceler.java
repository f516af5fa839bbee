/*
 * Makes the shared belote parceler rebuild rounds as CoincheRound and players as CoinchePlayer,
 * each constructed from this parceler.
 */
package com.valdaren.android.cards.coinche.model;

import com.valdaren.android.cards.belote.common.model.BltGameParcelerImpl;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

/**
 * A game parceler.
 */
public class CoiGameParceler extends BltGameParcelerImpl {

	@Override
	protected Round createAndReadRound() {
		return new CoincheRound(this);
	}

	@Override
	protected Player createAndReadPlayer() {
		return new CoinchePlayer(this);
	}
}
