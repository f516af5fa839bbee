/*
 * Implements GameImpl's scoring hooks for two teams. determineRoundResult gives a point to the
 * team with the higher round score and keeps the winner in a Result. rollbackRoundResult later
 * uses that Result to take the point back. getFirstRound builds a PlainRound on a 32-card deck
 * from the game's players, motor, options and random generator. getWinners reports the first team
 * to reach two points.
 */
package com.valdaren.android.cards.common.model;

import android.os.Parcel;

import java.util.List;

/**
 * Smallest concrete game for tests: the team with more points in a round scores one, and the
 * first team to score two wins.
 */
public class PlainGame extends GameImpl {

	public PlainGame(long seed, List<Team> teams) {
		super(seed, teams);
	}

	/**
	 * Keeps the team that received the point, so a rollback decrements exactly that team.
	 */
	static class Result extends RoundResult {
		final Team winner;

		Result(Team winner) {
			this.winner = winner;
		}
	}

	@Override
	protected RoundResult determineRoundResult() {
		Team first = teams.get(0);
		Team second = teams.get(1);
		// Only the first two teams are compared, and a tie goes to the first: at 16 to 16 the
		// first team wins the round.
		Team winner = first.getCurrentRoundScore() >= second.getCurrentRoundScore() ? first : second;
		winner.score++;
		return new Result(winner);
	}

	/**
	 * The cast requires that the result came from this class's determineRoundResult.
	 */
	@Override
	protected void rollbackRoundResult(RoundResult roundResult) {
		((Result) roundResult).winner.score--;
	}

	@Override
	protected Round getFirstRound() {
		// The first round has a null dealer and takes the game's motor and options.
		Round round = new PlainRound(players, teams, null, Deck.ofType(DeckType.O32), playCardMotor, optionsReader);
		round.setRandomGenerator(randomGenerator);
		return round;
	}

	@Override
	public Team getWinners() {
		// Checks teams in list order and returns the first with two or more points, or null while
		// none has.
		for (Team team : teams) {
			if (team.score >= 2) {
				return team;
			}
		}
		return null;
	}

	/**
	 * Only team results are kept, so these per-player and in-progress queries report null.
	 */
	@Override
	public Player getWinner() {
		return null;
	}

	@Override
	public Player getPlayerCurrentlyWinning() {
		return null;
	}

	@Override
	public Team getTeamCurrentlyWinning() {
		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
