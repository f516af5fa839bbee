/*
 * Implements coinche rules on top of the shared belote game. It keeps the AI motors for contracts,
 * coinche and surcoinche and hands them to each CoincheRound. It relays coinche bids to its own
 * CoiGameListener list and scores every finished round. getFirstRound creates a round, and
 * startCurrentRound registers this game as the round's bid listener; the parceling constructor
 * does the same for a restored round. A human coinche is checked against the current contract in
 * coinche before the round applies it. Bids arrive back through applyCoincheBid, the
 * CoincheRoundListener method registered with setBidListener.
 */
package com.valdaren.android.cards.coinche.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.valdaren.android.cards.belote.common.model.AbstractBltGameImpl;
import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.BeloteRoundResult;
import com.valdaren.android.cards.belote.common.model.BeloteTeam;
import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.BltGameListener;
import com.valdaren.android.cards.belote.common.model.CoincheLevel;
import com.valdaren.android.cards.belote.common.model.ContractPhase;
import com.valdaren.android.cards.belote.common.model.PlayStyle;
import com.valdaren.android.cards.belote.common.model.RoundOutcome;
import com.valdaren.android.cards.common.model.Deck;
import com.valdaren.android.cards.common.model.DeckType;
import com.valdaren.android.cards.common.model.GameParceler;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.RoundState;
import com.valdaren.android.cards.common.model.Team;
import com.valdaren.android.cards.common.model.ia.IAMotor;

import java.util.LinkedList;
import java.util.List;

public class CoiGameImpl extends AbstractBltGameImpl implements Parcelable, CoiGame, CoincheRoundListener {

	// //////////
	// FIELDS //
	// //////////

	/** Trace identifier */
	private static final String					TAG				= CoiGameImpl.class.getSimpleName();

	/** IA */
	private IAMotor<Boolean>					coincheMotor;
	/**
	 * The motors are kept here so rounds created later in getFirstRound, or the current round
	 * through the setters, receive the same motors.
	 */
	private IAMotor<Boolean>					surcoincheMotor;
	private IAMotor<BeloteCard>					contractMotor;

	/** Coinche listeners */
	private final List<CoiGameListener>			listeners		= new LinkedList<CoiGameListener>();

	// ///////////////
	// CONSTRUCTOR //
	// ///////////////

	/**
	 * Creates a new game.
	 */
	public CoiGameImpl(long seed, List<Team> teams) {
		// The seed is kept by the base class and passed to each CoincheRound built in
		// getFirstRound.
		super(seed, teams);
	}

	/**
	 * Recreates a game from a parceler (see {@link GameParceler}).
	 */
	public CoiGameImpl(GameParceler parceler) {
		super(parceler);
		// A round read from a parcel is hooked to this game here, as startCurrentRound does for a
		// new round.
		if (currentRound != null) {
			((CoincheRound) currentRound).setBidListener(this);
		}
	}

	// //////////////
	// ACCESSORS //
	// //////////////

	public void addBltListener(CoiGameListener listener) {
		// The cast selects the base overload instead of recursing. The second list is what
		// applyCoincheBid walks to deliver onPlayerCoinche.
		addBltListener((BltGameListener) listener);
		listeners.add(listener);
	}

	@Override
	public void removeAllListeners() {
		super.removeAllListeners();
		// Both the base listeners and the coinche listeners are dropped.
		listeners.clear();
	}

	// ////////////////
	// INTERFACE UI //
	// ////////////////

	@Override
	public boolean coinche(Player player, BeloteCard contract, CoincheLevel value, boolean computeNow) {
		// check player
		boolean coinched = false;
		// The checks run in order. The given contract must equal the current one. A player on the
		// contractor's team may not coinche an uncoinched contract. After that, any level is
		// accepted on an uncoinched contract, and a Surcoinche is accepted on a coinched one.
		// Example: after an opponent's Coinche, a contractor's partner sending Surcoinche passes
		// the second check because coinche is no longer None.
		if (!contract.equals(getContract())) {
			Log.d(TAG, "Player " + player.name + " is coinching an old contract : skip");
		} else if (player.currentTeam.getPlayers().contains(getContractor()) && getContract().coinche == CoincheLevel.None) {
			Log.d(TAG, "Player " + player.name + " is coinching a contract of his own team : skip");
		} else if (contract.coinche == CoincheLevel.None || (value == CoincheLevel.Surcoinche && contract.coinche == CoincheLevel.Coinche)) {
			// request coinche
			((CoincheRound) currentRound).applyCoinche(player, value, computeNow);
			// Reports true whenever the round was asked to apply the coinche.
			coinched = true;
		} else {
			Log.d(TAG, "Bad coinche state : skip");
		}
		return coinched;
	}

	@Override
	public void chooseContract(Player player, BeloteCard contract) {
		// Invalid contracts are dropped silently; valid ones are announced in phase First.
		if (((CoincheRound) currentRound).isValidContract(player, contract)) {
			onContractAnnounced(player, contract, ContractPhase.First);
		}
	}

	// //////////////////////////
	// HANDLE GAME REFEREEING //
	// //////////////////////////

	@Override
	public Team getWinners() {
		final Team winner = getTeamCurrentlyWinning();
		// A leader exists only once its score reaches scoreMaxInGame. With a limit of 1000, a
		// leader on 998 gives null and one on 1000 wins. A null from getTeamCurrentlyWinning also
		// means no winner.
		if (winner == null || !(winner.score >= optionsReader.getInteger("scoreMaxInGame"))) {
			return null;
		} else {
			return winner;
		}
	}

	// //////////////////
	// HANDLE PLAYERS //
	// //////////////////

	@Override
	protected void playAutomaticMove(Player player) {
		// Only IA players are affected, and only their gameStyle is set here. Partners of the
		// local player take teamateGameStyle unless it is Auto; all other IA players choose a
		// style from the scores.
		CoinchePlayer myPlayer = ((CoinchePlayer) player);

		// adapt player style
		if (player.type == PlayerType.IA) {
			if (player.currentTeam.equals(getLocalPlayer().currentTeam)
					&& PlayStyle.valueOf(optionsReader.getString("teamateGameStyle")) != PlayStyle.Auto) {
				myPlayer.gameStyle = PlayStyle.valueOf(optionsReader.getString("teamateGameStyle"));
			} else {
				// compute scores
				final int futureScoreGap = ((int) (player.currentTeam.score - getOpponentsTeam(player.currentTeam).score));
				final Team currentWinner = getTeamCurrentlyWinning();

				// use a basic formula
				if ((currentWinner.equals(player.currentTeam) && player.currentTeam.score >= optionsReader.getInteger("scoreMaxInGame") - 300)
						|| futureScoreGap >= 500) {
					myPlayer.gameStyle = PlayStyle.Defensive;
				} else {
					if ((!currentWinner.equals(player.currentTeam)
							&& getOpponentsTeam(player.currentTeam).score >= optionsReader.getInteger("scoreMaxInGame") - 300)
							|| futureScoreGap <= -500) {
						myPlayer.gameStyle = PlayStyle.Aggressive;
					} else {
						myPlayer.gameStyle = PlayStyle.Normal;
					}
				}
			}
		}
	}

	// ///////////////////////
	// HANDLE ROUND RESULT //
	// ///////////////////////

	@Override
	protected RoundResult determineRoundResult() {
		// check contract to certifiy it has been completed
		final CoincheRound round = (CoincheRound) currentRound;
		// The lead bidder's team is the attack ("us"), and the other team defends.
		final BeloteTeam us = (BeloteTeam) round.leadBidder.currentTeam;
		final BeloteTeam them = (BeloteTeam) getOpponentsTeam(us);
		final BeloteCard contract = round.contract;
		final CoinchePlayer contractor = (CoinchePlayer) round.leadBidder;

		// init result with default values
		final BeloteRoundResult result = new BeloteRoundResult();
		result.contract = round.contract;
		result.contractorId = contractor.identifier;
		// For a max-value contract whose contractor is still in play, the attack total is set to
		// 500 rather than its trick points.
		final int sumOfCards = contract.isMaxValue() && contractor.stillInPlay ? 500 : (int) us.getCurrentRoundScore();
		final int opponentSumOfCards = (int) them.getCurrentRoundScore();

		int emulatedCurrentPoints = sumOfCards;
		int opponentEmulatedCurrentPoints = opponentSumOfCards;
		// Options can add bid points and belote bonus to both sides. These totals decide only
		// common contracts and attackCountedPoints.
		if (optionsReader.getBoolean("bidsCountForContract")) {
			emulatedCurrentPoints += us.getTotalBidPoints();
			opponentEmulatedCurrentPoints += them.getTotalBidPoints();
		}
		if (optionsReader.getBoolean("beloteCountForContract")) {
			emulatedCurrentPoints += us.getBeloteBonus();
			opponentEmulatedCurrentPoints += them.getBeloteBonus();
		}

		// These totals of tricks, belote and bids are only reported in the result; they do not
		// decide the outcome.
		final int finalPoints = (int) (us.getCurrentRoundScore() + us.getBeloteBonus() + us.getTotalBidPoints());
		final int opponentFinalPoints = (int) (them.getCurrentRoundScore() + them.getBeloteBonus() + them.getTotalBidPoints());
		RoundOutcome bidRequirementCompleted;
		int weScore, theyScore;
		result.defenseTookNoTrick = them.isAvailable();
		result.attackTookNoTrick = us.isAvailable();
		result.isCapot = false;

		// SPECIAL ANNOUNCEMENTS
		if (contract.isMaxValue()) {
			// check if capot has been reached
			if (contractor.stillInPlay && (contract.value != 1003 || contractor.belotColors.size() > 0)) {
				// capot reached
				result.isCapot = true;
				// A successful max-value contract scores a flat 500 for the attack and nothing for
				// the defence.
				bidRequirementCompleted = RoundOutcome.Done;
				weScore = 500;
				theyScore = 0;
			} else {
				// capot not reached
				bidRequirementCompleted = RoundOutcome.Failed;
				// On failure, the defence takes both teams' trick points.
				theyScore = (int) (them.getCurrentRoundScore() + us.getCurrentRoundScore());
				weScore = 0;
			}
		} else if (contract.isHighValue()) {
			// check if general has been reached
			if (them.available && (contract.value != 1001 || us.getBeloteBonus() > 0)) {
				// generale reached
				bidRequirementCompleted = RoundOutcome.Done;
				// A successful high-value contract gives the attack its trick points and the
				// defence nothing.
				weScore = (int) us.getCurrentRoundScore();
				theyScore = 0;
			} else {
				// generale not reached
				bidRequirementCompleted = RoundOutcome.Failed;
				// On failure the attack's share is capped at 162. Example: defence 10 and attack
				// 170 give the defence 10 + 162 = 172.
				theyScore = (int) (them.getCurrentRoundScore() + Math.min(162, us.getCurrentRoundScore()));
				weScore = 0;
			}
		} // COMMON CONTRACT
		else if ((getOptions().getBoolean("completeContractWithLessPointsThanOpponents")
				|| (!us.available && (emulatedCurrentPoints > opponentEmulatedCurrentPoints || them.available)))
				&& emulatedCurrentPoints >= contract.value) {
			// we met the bid requirements, display scores
			bidRequirementCompleted = RoundOutcome.Done;
			// The contract is met when the emulated attack total reaches contract.value and one
			// more condition holds. Either completeContractWithLessPointsThanOpponents is on, or
			// us.available is false and the attack beats the defence's emulated total (or
			// them.available holds). When the contract was coinched, all trick points go to the
			// attack.
			if (contract.coinche != CoincheLevel.None) {
				// all points given to us
				weScore = (int) (us.getCurrentRoundScore() + them.getCurrentRoundScore());
				theyScore = 0;
			} else {
				// give points to both teams
				weScore = (int) us.getCurrentRoundScore();
				theyScore = (int) them.getCurrentRoundScore();
			}
		} else {
			// we didn't make it, give points to other team
			bidRequirementCompleted = RoundOutcome.Failed;
			// A failed common contract gives all trick points to the defence.
			theyScore = (int) (them.getCurrentRoundScore() + us.getCurrentRoundScore());
			weScore = 0;
		}

		// completes the result
		result.attackCountedPoints = emulatedCurrentPoints;
		result.outcome = bidRequirementCompleted;
		// The multiplier is 1 for a plain contract, 2 for a coinched one and 4 for a surcoinched
		// one. Example: a coinched contract worth 100 that is made adds 200 to the attack.
		final int contractorFactor = contract.coinche == CoincheLevel.Coinche ? 2 : contract.coinche == CoincheLevel.Surcoinche ? 4 : 1;

		// COMPUTE FINAL SCORES
		if (bidRequirementCompleted == RoundOutcome.Done) {
			// we met the bid requirements
			weScore += us.getBeloteBonus() + us.getTotalBidPoints();
			// Each side keeps its belote bonus. The attack keeps its own bid points.
			theyScore += them.getBeloteBonus();
			// With bidsLoss on, the opponents' bid points go to us when they are available or the
			// contract is coinched.
			if ((them.available || contract.coinche != CoincheLevel.None) && optionsReader.getBoolean("bidsLoss")) {
				// we opponent bid was shared by contract winners
				weScore += them.getTotalBidPoints();
			} else {
				theyScore += them.getTotalBidPoints();
			}
		} else if (bidRequirementCompleted == RoundOutcome.Failed) {
			// we didn't make it, give points to other team
			weScore += us.getBeloteBonus();
			// The defence always keeps its own bid points and belote bonus. The attack keeps its
			// belote bonus.
			theyScore += them.getTotalBidPoints() + them.getBeloteBonus();
			// With bidsLoss on, a failed team's bid points go to the opponents.
			if (optionsReader.getBoolean("bidsLoss")) {
				// bids are lost for this round
				theyScore += us.getTotalBidPoints();
			} else {
				weScore += us.getTotalBidPoints();
			}
		}

		// keep only what the contract is worth
		if (optionsReader.getBoolean("scoreContractOnly")) {
			// This drops every trick, bonus and bid total computed above, leaving only the
			// multiplied contract value.
			weScore = theyScore = 0;
		}
		if (bidRequirementCompleted == RoundOutcome.Done) {
			// The multiplied contract value goes to the attack when the contract is met, and to
			// the defence otherwise.
			weScore += contractorFactor * contract.getPoints();
		} else {
			theyScore += contractorFactor * contract.getPoints();
		}

		// update team scores
		us.score += weScore;
		// The team scores are updated in place. The result then records the raw components
		// alongside the score each side gained.
		them.score += theyScore;
		result.defenseBelotePoints = them.getBeloteBonus();
		result.defenseTrickPoints = (int) them.getCurrentRoundScore();
		result.defenseBidPoints = them.getTotalBidPoints();
		result.defenseTotalPoints = opponentFinalPoints;
		result.defenseScore = theyScore;

		result.attackBelotePoints = us.getBeloteBonus();
		result.attackTrickPoints = (int) us.getCurrentRoundScore();
		result.attackBidPoints = us.getTotalBidPoints();
		result.attackTotalPoints = finalPoints;
		result.attackScore = weScore;
		return result;
	}

	@Override
	protected Round getFirstRound() {
		// Every round starts from a fresh O32 deck shuffled with the game's random generator. The
		// round receives the motors set on the game at that moment.
		Deck playingDeck = Deck.ofType(DeckType.O32);
		playingDeck.setRandomGenerator(randomGenerator);
		playingDeck.shuffle();
		CoincheRound round = new CoincheRound(players, teams, null, playingDeck, playCardMotor, optionsReader, seed);
		round.setRandomGenerator(randomGenerator);
		round.setContractMotor(contractMotor);
		round.setCoincheMotor(coincheMotor);
		round.setSurcoincheMotor(surcoincheMotor);
		return round;
	}

	@Override
	protected void startCurrentRound() {
		((CoincheRound) currentRound).setBidListener(this);
		// The bid listener is attached before the base start runs.
		super.startCurrentRound();
	}

	// ///////
	// IA //
	// ///////

	@Override
	public void applyCoincheBid(Player player, CoincheLevel value, boolean computeNow) {
		// check if we're allowed to renchere
		final boolean possibleSurcoinche = value == CoincheLevel.Coinche && !player.isInSameTeam(getLocalPlayer())
				&& optionsReader.getBoolean("surcoincheEnabled");
		// A surcoinche is offered only for a Coinche from a player outside the local player's team
		// with surcoinche enabled. Every registered CoiGameListener hears the bid.
		for (CoiGameListener listener : listeners) {
			listener.onPlayerCoinche(player, value, possibleSurcoinche, computeNow);
		}
	}

	@Override
	public BeloteCard getContract() {
		// While bidding is still in RoundState.Init, this returns the last active contract; after
		// that, it returns the settled contract. It returns null when there is no round.
		return currentRound != null ? currentRound.currentState == RoundState.Init ? ((BiddingRound) currentRound).getLastActiveContract()
				: ((BiddingRound) currentRound).contract : null;
	}

	@Override
	public Player getContractor() {
		// Follows the same rule as getContract, but returns the last active bidder during bidding
		// and the lead bidder afterwards.
		return currentRound != null ? currentRound.currentState == RoundState.Init ? ((BiddingRound) currentRound).getLastActiveBidder()
				: ((BiddingRound) currentRound).leadBidder : null;
	}

	public void setContractMotor(IAMotor<BeloteCard> contractMotor) {
		this.contractMotor = contractMotor;
		// Also updates a round already in progress, such as one restored before doBindGame runs.
		if (currentRound != null) {
			((CoincheRound) currentRound).setContractMotor(contractMotor);
		}
	}

	public void setCoincheMotor(IAMotor<Boolean> coincheMotor) {
		this.coincheMotor = coincheMotor;
		if (currentRound != null) {
			((CoincheRound) currentRound).setCoincheMotor(coincheMotor);
		}
	}

	public void setSurcoincheMotor(IAMotor<Boolean> surcoincheMotor) {
		this.surcoincheMotor = surcoincheMotor;
		if (currentRound != null) {
			((CoincheRound) currentRound).setSurcoincheMotor(surcoincheMotor);
		}
	}

	// //////////////////////
	// IMPLEMENTS PARCELABLE //
	// //////////////////////

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// into parcel
		Log.d("save", "writeToParcel");
		// CoiGameParceler makes rounds and players come back as CoincheRound and CoinchePlayer.
		CoiGameParceler parceler = new CoiGameParceler();
		parceler.setParcel(dest);

		// write
		writeToParcel(parceler);
	}

	public static final Parcelable.Creator<CoiGameImpl>	CREATOR	= new Parcelable.Creator<CoiGameImpl>() {
																		@Override
																		public CoiGameImpl createFromParcel(
																						Parcel in) {
																			Log.d("save", "createFromParcel");
																			CoiGameParceler parceler = new CoiGameParceler();
																			parceler.setParcel(in);
																			// The parceling constructor also reattaches the
																			// restored round's bid listener.
																			return new CoiGameImpl(parceler);
																		}

																		@Override
																		public CoiGameImpl[] newArray(int size) {
																			return null;
																		}
																	};
}
