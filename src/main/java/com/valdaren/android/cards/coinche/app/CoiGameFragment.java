/*
 * Drives the human side of a four-player coinche game. It builds a South/North team and a
 * West/East team from options, wires the game to the project's motors, stats recorder, analysers
 * and rules, and turns game events into board and overlay updates. Clicks come back through the
 * button and contract-selector callbacks, which call into the game. The string state.mode records
 * which prompt is pending ("coinche", "surcoinche", "coinched" or "choose_contract"), so the
 * shared buttons know what a click means. Pauses between steps go through animate with a name such
 * as "tick" or "afterPlayerChooseContract", the latter being a public method of this class.
 */
package com.valdaren.android.cards.coinche.app;

import android.os.Bundle;
import android.view.View;

import com.valdaren.android.cards.belote.common.app.AbstractBltGameFragment;
import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.BeloteTeam;
import com.valdaren.android.cards.belote.common.model.CoincheLevel;
import com.valdaren.android.cards.belote.common.model.ContractPhase;
import com.valdaren.android.cards.belote.common.model.Direction;
import com.valdaren.android.cards.belote.common.model.PlayStyle;
import com.valdaren.android.cards.belote.common.model.analysers.GameRule;
import com.valdaren.android.cards.coinche.Coinche;
import com.valdaren.android.cards.coinche.model.CoiGame;
import com.valdaren.android.cards.coinche.model.CoiGameImpl;
import com.valdaren.android.cards.coinche.model.CoiGameListener;
import com.valdaren.android.cards.coinche.model.CoinchePlayer;
import com.valdaren.android.cards.coinche.model.StatsRecorder;
import com.valdaren.android.cards.coinche.view.CoiGameBoardViewHolder;
import com.valdaren.android.cards.coinche.view.CoiGameOverlayViewHolder;
import com.valdaren.android.cards.coinche.view.state.CoiGameUiState;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.Team;
import com.valdaren.android.cards.common.model.analyser.GameAnalyzer;
import com.valdaren.android.cards.common.util.PlayerUtil;

import java.util.LinkedList;
import java.util.List;

public class CoiGameFragment extends
		AbstractBltGameFragment<CoiGame, CoinchePlayer, CoiGameBoardViewHolder, CoiGameOverlayViewHolder, CoiGameUiState>
		implements CoiGameListener, CoiGameOverlayViewHolder.CoiGameOverlayListener {

	@Override
	protected CoiGameUiState createInitialState() {
		return new CoiGameUiState(null);
	}

	@Override
	protected CoinchePlayer createPlayer(PlayerType type, PlayerPosition position) {
		return new CoinchePlayer(type, position, null);
	}

	@Override
	protected CoiGame createInitialGame(Bundle extras, List<Player> players) {
		// create teams
		final List<Player> playersUs = new LinkedList<Player>();
		// South and North form the first team. North's play style is read from teamateGameStyle
		// just below.
		playersUs.add(PlayerUtil.getPlayerAt(players, PlayerPosition.South));
		playersUs.add(PlayerUtil.getPlayerAt(players, PlayerPosition.North));
		// The option strings must match Direction and PlayStyle constant names exactly, or
		// Enum.valueOf throws IllegalArgumentException.
		final BeloteTeam us = new BeloteTeam(playersUs, optionValue("usTeamName"));
		us.direction = Direction.valueOf(optionValue("callType"));
		((CoinchePlayer) PlayerUtil.getPlayerAt(players, PlayerPosition.North)).gameStyle = PlayStyle
				.valueOf(optionValue("teamateGameStyle"));

		final List<Player> playersThem = new LinkedList<Player>();
		playersThem.add(PlayerUtil.getPlayerAt(players, PlayerPosition.West));
		playersThem.add(PlayerUtil.getPlayerAt(players, PlayerPosition.East));
		final BeloteTeam them = new BeloteTeam(playersThem, optionValue("themTeamName"));
		// The West/East team always uses Direction.Indirect, whatever the options say.
		them.direction = Direction.Indirect;

		// create initial game
		final List<Team> teams = new LinkedList<Team>();
		teams.add(us);
		teams.add(them);
		// The current time in milliseconds seeds the game, and getFirstRound later passes that
		// seed to the round it creates.
		return new CoiGameImpl(System.currentTimeMillis(), teams);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.fragment_game;
	}

	@Override
	protected void doBindGame() {
		final Coinche project = Coinche.getInstance(getActivity());
		// The cast is needed because the setters below exist only on CoiGameImpl; any other
		// CoiGame type would throw ClassCastException here.
		final CoiGameImpl myGame = (CoiGameImpl) game;
		// Options and motors are injected before super.doBindGame. Each motor setter also pushes
		// its motor into any current round, including one restored from a parcel.
		myGame.setOptionsReader(getOptions());
		myGame.setRandomGenerator(project.getRandomGenerator());
		myGame.setPlayCardMotor(project.getCardMotor());
		myGame.setContractMotor(project.getContractMotor());
		myGame.setCoincheMotor(project.getCoincheMotor());
		myGame.setSurcoincheMotor(project.getSurcoincheMotor());

		// record stats
		final StatsRecorder statsRecorder = project.createGameStatsRecorder();
		statsRecorder.setGame(myGame);
		myGame.addBltListener(statsRecorder);

		// register analyers
		for (GameAnalyzer s : project.getGameAnalyzers()) {
			s.setGame(myGame);
			// Analysers are added with the generic addListener, while rules and the stats recorder
			// go through addBltListener.
			myGame.addListener(s);
		}
		for (GameRule s : project.getGameRules()) {
			s.setGame(myGame);
			myGame.addBltListener(s);
		}

		// register ui as listeners
		myGame.addBltListener(this);
		super.doBindGame();
	}

	@Override
	protected void doUnbindGame() {
	}

	@Override
	protected void createUi(View root) {
		// create the view holders
		board = new CoiGameBoardViewHolder(root, state.board, game.getNbPlayers(), this);
		// The overlay reports contract choices and coinche clicks back through this fragment's
		// CoiGameOverlayListener methods.
		overlay = new CoiGameOverlayViewHolder(root, state.overlay, this);

		// show UI
		super.createUi(root);
	}

	// /////////////////////
	// INTERNAL ACTIONS //
	// /////////////////////

	private void onSurcoinche() {
		// The prompt is cleared first. With computeNow false, an accepted surcoinche leaves the
		// mode null rather than "coinched", and the game's onPlayerCoinche callback does the
		// pacing.
		state.mode = null;
		humanPlayerCoinche(CoincheLevel.Surcoinche, false);
	}

	/**
	 * Passes the current contract to game.coinche, which returns false when the contract belongs
	 * to the human's team or the coinche level does not fit. Only an accepted coinche with
	 * computeNow true sets "coinched", which afterPlayerChooseContract turns into an extra pause.
	 */
	private void humanPlayerCoinche(CoincheLevel value, boolean computeNow) {
		overlay.hideDialog();
		overlay.hideContracts();
		if (game.coinche(humanPlayer, game.getContract(), value, computeNow) && computeNow) {
			state.mode = "coinched";
		}
	}

	/**
	 * A pass on the surcoinche sends nothing to the game. It only clears the prompt and schedules
	 * "tick".
	 */
	private void onSurcoinchePass() {
		state.mode = null;
		overlay.hideDialog();
		animate(0, 500, 0, null, "tick", null);
	}

	// ////////////////////
	// FRAGMENT EVENTS //
	// ////////////////////

	@Override
	public void onButtonClicked() {
		// After the base handling, state.mode decides what the main button means. A coinche made
		// from the button uses computeNow true.
		super.onButtonClicked();
		if ("surcoinche".equals(state.mode)) {
			onSurcoinche();
		} else if ("coinche".equals(state.mode)) {
			onCoinche(true);
		}
	}

	@Override
	public void onOtherButtonClicked() {
		// Clicks during an animation are dropped, so a pass cannot be registered in the middle of
		// a transition.
		if (isAnimating()) {
			return;
		}

		super.onOtherButtonClicked();
		if ("surcoinche".equals(state.mode)) {
			onSurcoinchePass();
		}
	}

	// ///////////////////
	// GAME OVERLAY //
	// ///////////////////

	@Override
	public void onChoseContract(BeloteCard card) {
		if (isAnimating()) {
			return;
		}
		// CoiGameImpl ignores the choice when the round rejects it as invalid.
		game.chooseContract(humanPlayer, card);
	}

	@Override
	public void onCoinche(boolean computeNow) {
		humanPlayerCoinche(CoincheLevel.Coinche, computeNow);
	}

	@Override
	public void onContractSelectorUpdated() {
		// Redraws at once unless an animation is already running.
		if (!isAnimating()) {
			instantAnimate();
		}
	}

	// //////////////////////////////////
	// TRANSLATE EVENT: GAME => BOARD //
	// //////////////////////////////////

	@Override
	public void onContractHasBeenChosen(Player chooser) {
		super.onContractHasBeenChosen(chooser);
		overlay.hideDialog();
		((CoiGameBoardViewHolder) board).reorderHumanCards(humanPlayer.cards);
		// Once bidding ends, each player whose announcement is not None gets a Coinche or
		// Surcoinche badge.
		for (Player player : game.getPlayers()) {
			CoinchePlayer coinchePlayer = ((CoinchePlayer) player);

			// show player announcement
			if (coinchePlayer.announcement != CoincheLevel.None) {
				overlay.addPlayerBadge(player,
						coinchePlayer.announcement == CoincheLevel.Coinche
								? com.rawanapp.android.cards.coinche.lite.R.string.badge_coinche
								: com.rawanapp.android.cards.coinche.lite.R.string.badge_surcoinche);
			}
		}

		// delay game forward
		animate(0, 400, 0, null, "tick", null);
	}

	@Override
	public void onPlayerChooseContract(Player player, BeloteCard card, ContractPhase phase) {
		// ui
		overlay.hideContracts();
		// After showing the bid, the human may be offered a coinche. The pause is shortened so
		// there is time to press it before the game moves on.
		displayPlayerChoosingContract(player, card, phase);

		// smartly wait some time before showing options to player
		final CoiGame game = (CoiGame) this.game;
		final BeloteCard contract = game.getContract();
		final Player contractor = game.getContractor();
		
		int delay = 1600;
		// The coinche button appears only when a typed contract stands and is held by the other
		// team. The same test decides the last argument of overlay.refresh in
		// onPlayerShouldChooseContract.
		if (game.getContract() != null && !contract.isNoType() && !humanPlayer.isInSameTeam(contractor)) {
			state.mode = "coinche";
			overlay.showButton(com.rawanapp.android.cards.coinche.lite.R.string.chooseTrump_coinche);
			delay = 800;
		} else {
			// delay a bit the instruction of next move
			state.mode = null;
			overlay.hideButton();
		}
		
		// Examples: an opponent bids a typed card, so the mode becomes "coinche" and the pause is
		// 800. The partner bids, so the pause is 1600. A pass (null or no-type card) always waits
		// 800.
		animate(0, 400, card == null || card.isNoType() ? 800 : delay, null, "afterPlayerChooseContract", null);
	}

	public void afterPlayerChooseContract() {
		// When the human coinched during the pause, the mode is cleared and tick waits an extra
		// 1000. Otherwise tick runs at once.
		if ("coinched".equals(state.mode)) {
			state.mode = null;
			animate(0, 500, 1000, null, "tick", null);
		} else {
			tick();
		}
	}

	@Override
	public void onPlayerShouldChooseContract(Player player, ContractPhase phase, boolean canPass) {
		state.mode = "choose_contract";

		// compute data
		final CoiGame game = (CoiGame) this.game;
		final BeloteCard contract = game.getContract();
		final Player contractor = game.getContractor();
		// "Generale" is offered only when enabled and the human is not the player seated one place
		// after the dealer.
		boolean canAcceptGeneral = hasOption("generaleEnabled") && !humanPlayer.equals(game.getPlayerSitAfterPlayer(game.getDealer(), 1));
		overlay.refresh(contract, hasOption("enableSA"), hasOption("enableTA"), canAcceptGeneral, contract != null && !contract.isNoType()
				&& !humanPlayer.isInSameTeam(contractor));
		// The coinche button is hidden while the contract selector is shown, because the selector
		// gets the coinche flag through refresh instead.
		overlay.hideButton();
		overlay.showContracts();

		// tell player that it's its turn
		animate(0, 500, 0, null, null, null);
	}

	@Override
	public void onPlayerCoinche(Player player, CoincheLevel coinche, boolean shouldSurcoinche, boolean computeNow) {
		// show dialog
		overlay.hideContracts();
		overlay.hideDialog();
		// With computeNow false the overlay is redrawn at once. With computeNow true, no animation
		// starts anywhere in this method, and the caller keeps control of pacing.
		if (!computeNow) {
			instantAnimate();
		}
		overlay.showInstruction(coinche == CoincheLevel.Coinche ? com.rawanapp.android.cards.coinche.lite.R.string.coinche
				: com.rawanapp.android.cards.coinche.lite.R.string.surcoinche, player.name);
		overlay.setPlayerAction(player, coinche == CoincheLevel.Coinche ? com.rawanapp.android.cards.coinche.lite.R.string.player_coinche
				: com.rawanapp.android.cards.coinche.lite.R.string.player_surcoinche);
		// The game sets shouldSurcoinche only for a Coinche from a player outside the local
		// player's team with surcoinche enabled. The "surcoinche" mode then routes both buttons.
		if (shouldSurcoinche) {
			// prepare to show the surcoinche dialog
			state.mode = "surcoinche";

			// show dialog
			overlay.showButton(com.rawanapp.android.cards.coinche.lite.R.string.chooseTrump_surcoinche);
			overlay.showOtherButton(R.string.passer);

			// wait for user choice
			if (!computeNow) {
				// The game waits for the human's answer here instead of ticking.
				animate(0, 500, 0, null, null, null);
			}
		} else if (!computeNow) {
			// Without a surcoinche prompt, play resumes with tick after a 1000 pause.
			animate(0, 500, 1000, null, "tick", null);
		}
	}
}
