package com.valdaren.android.cards.common.model;

import android.util.Log;

import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.options.OptionsReader;
import com.valdaren.android.cards.common.model.random.RandomGenerator;
import com.valdaren.android.cards.common.util.PlayerUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Abstract class to implement for a card game.
 * 
 * Sub-classes implement the specific game rules through the following methods:
 * - determineRoundResult()
 * - getFirstRound()
 * - getPlayerCurrentlyWinning()
 * - getTeamCurrentlyWinning()
 * - rollbackRoundResult()
 */
public abstract class GameImpl implements Game, RoundListener {

	private static final String TAG = GameImpl.class.getSimpleName();
	
	/*
	 * Important information about the current game
	 */
	public List<Player> players;
	public List<Team> teams;
	public Round currentRound;
	protected OptionsReader optionsReader;
	protected RandomGenerator randomGenerator;
	protected long seed;
	public List<RoundResult> roundResults;
	protected List<GameListener> listeners;
	protected IACardMotor playCardMotor;
	
	public GameState currentState;
	public boolean isPaused;
	public int pauseCounter;
	
	/**
	 * The options reader, random generator, card motor and listeners are not written, so after
	 * restoring they must be set again through the setters and addListener.
	 */
	public void writeToParcel(GameParceler parceler) {
		parceler.writeRound(currentRound);
		parceler.writePlayerReferences(players);
		parceler.writeTeamReferences(teams);
		parceler.writeGameStateReference(currentState);
		parceler.writeRoundResults(roundResults);
		parceler.writeBoolean(isPaused);
		parceler.writeInt(pauseCounter);
	}

	/**
	 * Reads fields in the same order writeToParcel writes them; changing one method without the
	 * other corrupts the restore.
	 */
	public GameImpl(GameParceler parceler) {
		currentRound = parceler.readRound();
		players = parceler.readPlayerReferences();
		teams = parceler.readTeamReferences();
		currentState = parceler.readGameStateReference();
		roundResults = parceler.readRoundResults();
		isPaused = parceler.readBoolean();
		pauseCounter = parceler.readInt();
		listeners = new LinkedList<GameListener>();
		
		// Players read back must point to this game again, because the back reference is not part
		// of the parcel.
		if (players != null) {
			for (Player p : players) {
				if (p != null) {
					p.currentGame = this;
				}
			}
		}
	}
	
	protected GameImpl() {
		roundResults = new LinkedList<RoundResult>();
		currentState = GameState.Init;
		isPaused = false;
		pauseCounter = 0;
		listeners = new LinkedList<GameListener>();
	}
	
	/**
	 * Constructor that takes a list of players to play with.
	 */
	public GameImpl(final List<Player> players, final long seed) {
		this();
		Log.d(TAG, "Creating game with seed "+seed);
		
		this.seed = seed;
		this.players = players;
		
		// Attach each player to this game
		for (Player p : players) {
			p.currentGame = this;
		}
	}
	
	/**
	 * Constructor that takes a list of teams to play with.
	 */
	public GameImpl(final long seed, final List<Team> teams) {
		this();
		Log.d(TAG, "Creating game with seed "+seed);
		
		this.seed = seed;
		this.teams = teams;
		
		// Gather the players of all teams
		List<Player> playersTmp = new LinkedList<Player>();
		// Players are gathered in team order; start() then sorts them by seat.
		for (Team tt : this.teams) {
			playersTmp.addAll(tt.getPlayers());
		}
		this.players = playersTmp;
		
		// Attach each player to this game
		for (Player p : this.players) {
			p.currentGame = this;
		}
	}

	@Override
	public void addListener(GameListener gl) {
		listeners.add(gl);
	}
	
	/**
	 * Needs the options reader and random generator set beforehand. Players are always re-sorted
	 * and the generator reseeded, but properties are only reset and play only begins from the Init
	 * state, so a restored game keeps its scores.
	 */
	@Override
	public void start() {
		// Sort the player list according to the directionOfPlay option
		players = PlayerUtil.sortPlayers(players, optionsReader.getInteger("directionOfPlay") == 1);

		// Init the random generator with the correct seed
		randomGenerator.setSeed(seed);
		
		// If game is initializing, reset to default values
		if (this.currentState == GameState.Init) {
			if (this.teams != null) {
				for (Team t : this.teams) {
					t.resetGameProperties();
				}
			}
			if (this.players != null) {
				for (Player p : this.players) {
					p.resetGameProperties();
				}
			}
			
			this.currentState = GameState.Ready;
			this.tick();
		}
	}

	@Override
	public void pause() {
		// Pauses nest: every pause() needs a matching resume() before ticking starts again.
		pauseCounter++;
		
		// isPaused is only set here when a pending start-round task is actually cancelled, so
		// resume knows a tick must be replayed.
		if (this.currentRound != null && this.currentRound.startRoundTask != null && !this.currentRound.startRoundTask.isCancelled()) {
			isPaused = true;
			this.currentRound.startRoundTask.cancel(true);
		}
	}
	
	@Override
	public void resume(final boolean mustTick) {
		// The counter never goes below zero, so an extra resume() has no effect.
		if (pauseCounter > 0) {
			pauseCounter--;
		}

		// Ticks only once the last pause is released and a tick was actually skipped or cancelled
		// meanwhile.
		if (mustTick && pauseCounter == 0 && isPaused) {
			isPaused = false;
			this.tick();
		}
	}
	
	@Override
	public void tick() {
		// A tick while paused is not lost: it is recorded in isPaused and replayed by
		// resume(true).
		if (pauseCounter > 0) {
			isPaused = true;
			
		} else if (this.currentState == GameState.Ready) {
			this.currentState = GameState.Play;
			this.newRound();
			
		} else if (this.currentState == GameState.Play) {
			this.currentRound.tick();
			
		} else if (this.currentState == GameState.RoundReplay) {
			startReplayRound();
			
		} else if (this.currentState == GameState.RoundFinish) {
			// A player winner is checked before a team winner, so at most one onGameFinished is
			// sent.
			for (GameListener l : this.listeners) { l.onRoundFinished(); }
			
			// Check if a player or team has won the game and change state accordingly
			Player winnerPlayer = getWinner();
			Team winnerTeam = getWinners();
						
			if (winnerPlayer != null) {
				this.currentState = GameState.Finished;
				for (GameListener l : this.listeners) { l.onGameFinished(winnerPlayer); }
				
			} else if (winnerTeam != null) {
				this.currentState = GameState.Finished;
				for (GameListener l : this.listeners) { l.onGameFinished(winnerTeam); }
				
			} else {
				this.currentState = GameState.Play;
				this.newRound();
			}
		} else if (this.currentState == GameState.RoundCanceled) {
			this.currentState = GameState.Play;
			this.newRound();
			
		} else if (this.currentState == GameState.Finished) {
			// Nothing to do
		}
	}

	@Override
	public void replayLastRound() {
		// Only switches state; the replay itself begins on the next tick().
		if (this.currentState == GameState.RoundFinish) {
			this.currentState = GameState.RoundReplay;
		}
	}
	
	@Override
	public void replay() {
		// After reset the current round is null, so the next tick builds the first round again
		// through getFirstRound().
		if (this.currentState == GameState.Finished) {
			this.reset();
			this.currentState = GameState.Ready;
		}
	}
	
	@Override
	public void reset() {
		// Remove all saved round results
		roundResults.clear();
		
		// Reset new round properties on players and teams
		if (this.teams != null) {
			for (Team t : this.teams) {
				t.resetGameProperties();
			}
		}
		if (this.players != null) {
			for (Player p : this.players) {
				p.resetGameProperties();
			}
		}
		
		// Remove current round
		this.currentRound = null;
	}
	
	/**
	 * Create a new round then start it.
	 */
	protected void newRound() {
		// Create new round
		if (this.currentRound != null) {
			this.currentRound = this.currentRound.nextRound();
		} else {
			this.currentRound = this.getFirstRound();
		}
		
		// Set itself as round listener then start it
		this.currentRound.setListener(this);
		// The listener is attached before the round ticks, so no early round event is missed.
		this.startCurrentRound();
	}
	
	/**
	 * Start a replay of the last played round if current state is GameState.RoundReplay.
	 */
	protected void startReplayRound() {
		Log.d(TAG, "Start replay round");
		
		// The replay needs at least one stored result; onRoundFinished adds one before RoundFinish
		// can lead to RoundReplay.
		if (this.currentState == GameState.RoundReplay) {
			this.currentState = GameState.Play;
			
			// Get the last roundResult then revert all its operations
			RoundResult rr = this.roundResults.get(this.roundResults.size()-1);
			// The scores of the last result are reverted before it is dropped, so replaying does
			// not count the round twice.
			rollbackRoundResult(rr);
			this.roundResults.remove(rr);
			
			// Create a new replay round then start it
			this.currentRound = this.currentRound.replayRound();
			this.currentRound.setListener(this);
			this.startCurrentRound();
		}
	}
	
	/**
	 * Start the current round. Round can be replayed (using Round.replayRound() function or started normally using
	 * Round.nextRound() function.
	 */
	protected void startCurrentRound() {
		this.currentRound.tick();
	}
	
	/*
	 * Player events
	 */
	@Override
	public void onPlayerPlayCard(Player player, Card card) {
		// The round handles the card before its after-play step runs.
		this.currentRound.onPlayerPlayCard(player, card);
		this.currentRound.afterPlayCard(player, card);
	}
	
	@Override
	public void onPlayerPlayCards(Player player, List<Card> cards) {
		this.currentRound.onPlayerPlayCards(player, cards);
		this.currentRound.afterPlayCards(player, cards);
	}
	
	@Override
	public void onPlayableCardsAvailable(Player player, List<Card> cards) {
		for (GameListener l : this.listeners) { l.onPlayableCardsAvailable(player, cards); }
	}
	
	
	/*
	 * Round/Trick events
	 */
	@Override
	public void onCardPlayed(Player player, Card card) {
		for (GameListener l : this.listeners) { l.onCardPlayed(player, card); }
	}
	
	@Override
	public void onCardsPlayed(Player player, List<Card> cards) {
		for (GameListener l : this.listeners) { l.onCardsPlayed(player, cards); }
	}
	
	@Override
	public void onTrickFinished(Trick winningTrick) {
		for (GameListener l : this.listeners) { l.onTrickFinished(winningTrick); }
	}
	
	@Override
	public void onFirstTrickStart() {
		for (GameListener l : this.listeners) { l.onFirstTrickStart(); }
	}
	
	@Override
	public void onCardsDealt(Player dealtPlayer, List<Card> cards) {
		for (GameListener l : this.listeners) { l.onCardsDealt(dealtPlayer, cards); }
	}
	
	@Override
	public void onCardsDealtToAllPlayers() {
		for (GameListener l : this.listeners) { l.onCardsDealtToAllPlayers(); }
	}
	
	@Override
	public void onBeforeNewRoundStart() {
		for (GameListener l : this.listeners) { l.onBeforeNewRoundStart(); }
	}
	
	@Override
	public void onNewRoundStart(Player dealer) {
		for (GameListener l : this.listeners) { l.onNewRoundStart(dealer); }
	}
	
	@Override
	public void onRoundFinished() {
		// The state is set first so listeners notified below already see RoundFinish; the
		// following tick decides between the end of the game and a new round.
		this.currentState = GameState.RoundFinish;
		
		// Determine results of round and send them to listeners
		RoundResult rr = this.determineRoundResult();
		
		// Set round result on current round, then store it
		if (this.currentRound != null) {
			// The result is kept both on the round and in the game history used by replays.
			this.currentRound.result = rr;
		}
		this.roundResults.add(rr);

		for (GameListener l : this.listeners) { l.onRoundResult(rr); }
	}
	
	@Override
	public void onRoundCanceled() {
		this.currentState = GameState.RoundCanceled;
		for (GameListener l : this.listeners) { l.onRoundCanceled(); }
	}
	
	@Override
	public Trick getLastTrick() {
		return (this.currentRound != null) ? this.currentRound.getLastTrick() : null;
	}
	
	@Override
	public List<Trick> getCurrentRoundTricks() {
		return Collections.unmodifiableList(currentRound.tricks);
	}
	
	/*
	 * Get methods
	 */
	@Override
	public Player getPlayerAt(PlayerPosition position) {
		for (Player p : this.players) {
			if (p != null && p.position == position) {
				return p;
			}
		}
		
		return null;
	}
	
	@Override
	public Player getPlayerSitAfterPlayer(final Player p, final int number) {
		int index = this.players.indexOf(p);
		if (index == -1) {
			return null;
		}
		
		// Java's % keeps the sign of the left operand, so a negative result is wrapped into range.
		// With 4 players, index 1 and number -3: (1 - 3) % 4 = -2, then -2 + 4 = 2.
		index = (index + number) % this.players.size();
		if (index < 0) {
			index = index + this.players.size();
		}
		
		return this.players.get(index);
	}
	
	@Override
	public Player getPlayerSitBeforePlayer(final Player p, final int number) {
		int index = this.players.indexOf(p);
		if (index == -1) {
			return null;
		}
		
		// Same wrap for moving backwards. With 4 players, index 0 and number 1: (0 - 1) % 4 = -1,
		// then -1 + 4 = 3, the last seat.
		index = (index - number) % this.players.size();
		if (index < 0) {
			index = index + this.players.size();
		}
		
		return this.players.get(index);
	}
	
	@Override
	public Player getPlayer(final String identifier) {
		for (Player p : this.players) {
			if (p.identifier.equals(identifier)) {
				return p;
			}
		}
		
		return null;
	}

	@Override
	public Team getOpponentsTeam(final Team team) {
		if (team != null) {
			// Returns the first team not equal to the given one; with two teams this is the other
			// team.
			for (Team t : this.teams) {
				if (!t.equals(team)) {
					return t;
				}
			}
		}
		return null;
	}

	@Override
	public Trick getCurrentTrick() {
		return (this.currentRound != null) ? this.currentRound.currentTrick : null;
	}

	@Override
	public List<RoundResult> getRoundResults() {
		return roundResults;
	}

	@Override
	public List<Player> getPlayers() {
		return this.players;
	}

	@Override
	public int getNbPlayers() {
		return this.players.size();
	}
	
	@Override
	public List<Team> getTeams() {
		return this.teams;
	}

	@Override
	public Round getCurrentRound() {
		return currentRound;
	}

	@Override
	public void removeAllListeners() {
		this.listeners.clear();
	}	
	
	@Override
	public Player getDealer() {
		return (this.currentRound != null) ? this.currentRound.dealer : null;
	}

	@Override
	public Player getLocalPlayer() {
		// The local player is the one seated South.
		return this.getPlayerAt(PlayerPosition.South);
	}

	@Override
	public boolean canPlayerPass(final Player p) {
		return (this.currentRound != null) ? this.currentRound.canPlayerPass(p) : false;
	}
	
	@Override
	public int getNbCardsPlayableAtTheSameTime(final Player p) {
		return (this.currentRound != null) ? this.currentRound.getNbCardsPlayableAtTheSameTime(p) : 0;
	}

	@Override
	public Deck getDeck() {
		return (this.currentRound != null) ? this.currentRound.deck : null;
	}
	
	/*
	 * Set methods
	 */
	
	public void setOptionsReader(final OptionsReader gOptionsReader) {
		this.optionsReader = gOptionsReader;
		
		// Keeps an existing round, such as one just restored, in step with the new reader.
		if (this.currentRound != null) {
			this.currentRound.optionsReader = this.optionsReader;
		}
	}
	
	public void setPlayCardMotor(final IACardMotor iaCardMotor) {
		this.playCardMotor = iaCardMotor;
		
		if (this.currentRound != null) {
			this.currentRound.playCardMotor = this.playCardMotor;
		}
	}
	
	
	public void setRandomGenerator(final RandomGenerator gRandomGenerator) {
		this.randomGenerator = gRandomGenerator;
		
		if (this.currentRound != null) {
			this.currentRound.setRandomGenerator(this.randomGenerator);
		}
	}
	
	@Override
	public int getNbCardsInPlayerHand(final Player p) {
		return p.cards.size();
	}

	@Override
	public void sortPlayerCards(final Player p) {
		p.sortCards();
	}
	
	@Override
	public OptionsReader getOptions() {
		return optionsReader;
	}
	
	@Override
	public GameState getState() {
		return currentState;
	}

	@Override
	public boolean isCurrentRoundReplayed() {
		return (this.currentRound != null) ? this.currentRound.isReplay : false;
	}
	
	@Override
	public int getNumberOfRoundInGame() {
		return -1;
	}
	
	/**
	 * Determine the result of a round in a game.
	 */
	protected abstract RoundResult determineRoundResult();

	/**
	 * Return the first round to be played in the game.
	 */
	protected abstract Round getFirstRound();
	
	/**
	 * Return the player that is winning the game, or return null if no player are winning.
	 */
	@Override
	public abstract Player getPlayerCurrentlyWinning();
	
	/**
	 * Return the team that is winning the game, or return null if no teams are winning.
	 */
	@Override
	public abstract Team getTeamCurrentlyWinning();
	
	/**
	 * Rollback the operations made on round results (or init round results if possible).
	 */
	protected abstract void rollbackRoundResult(RoundResult roundResult);
}
