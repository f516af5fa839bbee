package com.valdaren.android.cards.common.model;

/**
 * States of Round.tick(). Parcels store the names.
 */
public enum RoundState {
	None, CardsDealt, Init, Play, TrickFinished, Finished, Canceled
}
