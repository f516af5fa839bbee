/*
 * One method for each round event (dealing, playable cards, cards played, tricks, and a round that
 * finishes or is canceled). GameListener adds the game-level events on top.
 */
package com.valdaren.android.cards.common.model;

import java.util.List;

/**
 * Events a round sends to its game.
 */
public interface RoundListener {

	void onBeforeNewRoundStart();

	void onNewRoundStart(Player dealer);

	void onCardsDealt(Player player, List<Card> cards);

	void onCardsDealtToAllPlayers();

	void onFirstTrickStart();

	void onPlayableCardsAvailable(Player player, List<Card> cards);

	void onCardPlayed(Player player, Card card);

	void onCardsPlayed(Player player, List<Card> cards);

	void onTrickFinished(Trick trick);

	void onRoundFinished();

	void onRoundCanceled();
}
