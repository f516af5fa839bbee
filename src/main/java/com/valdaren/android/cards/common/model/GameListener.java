package com.valdaren.android.cards.common.model;

/**
 * Events a game sends to the screens, analysers and stats: the round's events, then the round
 * result and the end of the game. onGameFinished gets the winning Player or Team.
 */
public interface GameListener extends RoundListener {

	void onRoundResult(RoundResult roundResult);

	void onGameFinished(Object winner);
}
