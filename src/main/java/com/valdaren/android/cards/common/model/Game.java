package com.valdaren.android.cards.common.model;

import android.os.Parcelable;

import com.valdaren.android.cards.common.model.options.OptionsReader;

import java.util.List;

/**
 * A card game as the screens see it: GameImpl runs it in Java, NativeGameImpl through the native
 * library. It is Parcelable so that it can be kept in a Bundle.
 */
public interface Game extends Parcelable {

	void addListener(GameListener listener);

	void removeAllListeners();

	void start();

	void tick();

	void pause();

	void resume(boolean mustTick);

	void reset();

	void replay();

	void replayLastRound();

	boolean isCurrentRoundReplayed();

	void onPlayerPlayCard(Player player, Card card);

	void onPlayerPlayCards(Player player, List<Card> cards);

	Player getPlayerCurrentlyWinning();

	Team getTeamCurrentlyWinning();

	/**
	 * The player who has won the game, or null while nobody has.
	 */
	Player getWinner();

	/**
	 * The team that has won the game, or null while no team has.
	 */
	Team getWinners();

	OptionsReader getOptions();

	Trick getLastTrick();

	List<Trick> getCurrentRoundTricks();

	Trick getCurrentTrick();

	Player getPlayerAt(PlayerPosition position);

	Player getPlayerSitBeforePlayer(Player player, int number);

	Player getPlayerSitAfterPlayer(Player player, int number);

	Player getPlayer(String identifier);

	Team getOpponentsTeam(Team team);

	Deck getDeck();

	List<RoundResult> getRoundResults();

	List<Player> getPlayers();

	int getNbPlayers();

	List<Team> getTeams();

	int getNbCardsPlayableAtTheSameTime(Player player);

	boolean canPlayerPass(Player player);

	int getNbCardsInPlayerHand(Player player);

	void sortPlayerCards(Player player);

	Round getCurrentRound();

	Player getDealer();

	Player getLocalPlayer();

	GameState getState();

	int getNumberOfRoundInGame();
}
