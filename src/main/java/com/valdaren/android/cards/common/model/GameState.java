package com.valdaren.android.cards.common.model;

/**
 * States of GameImpl.tick(). Parcels store the names.
 */
public enum GameState {
	Init, Ready, Play, RoundFinish, RoundReplay, RoundCanceled, Finished
}
