package com.valdaren.android.cards.common.model;

import java.util.List;

/**
 * Events a game sends to the screens, analysers and stats. onGameFinished gets the winning
 * Player or Team.
 */
public interface GameListener {

	void onBeforeNewRoundStart();

	void onNewRoundStart(Player dealer);

	void onCardsDealt(Player player, List<Card> cards);

	void onCardsDealtToAllPlayers();

	void onFirstTrickStart();

	void onPlayableCardsAvailable(Player player, List<Card> cards);

	void onCardPlayed(Player player, Card card);

	void onCardsPlayed(Player player, List<Card> cards);

	void onTrickFinished(Trick trick);

	void onRoundResult(RoundResult roundResult);

	void onRoundFinished();

	void onRoundCanceled();

	void onGameFinished(Object winner);
}
