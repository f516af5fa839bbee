/*
 * Progress states, written and read through BeloteParceler's setGameState and getGameState.
 */
package com.valdaren.android.cards.belote.common.model;

/**
 * État d'avancement.
 */
public enum GameState {
	None,
	InProgress,
	Done
}
