/*
 * Drives one round of a trick-taking card game as a state machine advanced by repeated tick calls.
 * In None, an AsyncTask cuts and deals. CardsDealt and Init announce the hands and open the first
 * trick. Play asks the current player to act or closes a full trick, and TrickFinished opens the
 * next trick from the winner or ends the round. Subclasses supply dealing, card points, ranking
 * and instance creation, and may override the pass, playable-card and multi-card rules. Played
 * cards, tricks and per-color counts are kept round-wide, and the round is written to and rebuilt
 * from a GameParceler in one fixed field order.
 */
package com.valdaren.android.cards.common.model;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.options.OptionsReader;
import com.valdaren.android.cards.common.model.random.RandomGenerator;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import junit.framework.Assert;

public abstract class Round {

        private static final String TAG = Round.class.getSimpleName();

        /**
         * Seating order. Every next or previous seat lookup wraps around this list, and
         * replayRound hands the same list object to the replay.
         */
        public List<Player> players;

        public List<Team> teams;

        protected RoundListener listener;

        /**
         * When null at start, a dealer is picked at random. The first player is always the one
         * seated right after it.
         */
        public Player dealer;

        public Deck deck;

        /**
         * Player expected to act next. In Play state a null value means the round is over, and the
         * next tick calls finish.
         */
        public Player currentPlayer;

        /**
         * Ranks cards to decide the trick winner. A played card takes the lead only when compare
         * returns exactly 1 against the current winning card. No constructor in this class assigns
         * it.
         */
        protected Comparator<Card> comparator;

        public RoundState currentState;

        protected IACardMotor playCardMotor;

        /**
         * Every card played this round, in play order. finish also appends the cards still held,
         * and getUnplayedCards subtracts this list from the deck.
         */
        public List<Card> playedCards;

        /**
         * All tricks of the round, including the one in progress, appended as each is opened.
         */
        public List<Trick> tricks;

        /**
         * Trick being filled. It is null between finishCurrentTrick and the next tick.
         */
        public Trick currentTrick;

        /**
         * Last completed trick. tick reads the next leader from it in TrickFinished state.
         */
        public Trick previousTrick;

        /**
         * Per-color counts fed by setColorHasBeenPlayed. A missing key counts as zero.
         */
        public HashMap<CardColor, Integer> colorsPlayed;

        public RoundResult result;

        protected RandomGenerator randomGenerator;

        protected long seed;

        /**
         * Assigned in start and cleared in onPostExecute, so a non-null value means dealing is
         * still running.
         */
        public AsyncTask<Void, Void, Boolean> startRoundTask;

        /**
         * When true, start skips the reset, cut and deal, and reuses the hands restored by
         * replayRound.
         */
        public boolean isReplay;

        /**
         * Starts in None with empty play history. Players, deck and collaborators stay null until
         * assigned.
         */
        public Round() {
                this.currentState = RoundState.None;
                this.playedCards = new LinkedList<Card>();
                this.tricks = new LinkedList<Trick>();
                this.colorsPlayed = new HashMap<CardColor, Integer>();
                this.isReplay = false;
        }

        /**
         * Chains to the no-argument constructor first, so the empty lists and the None state exist
         * before the game objects are stored.
         */
        public Round(List<Player> players, List<Team> teams, Player dealer, Deck deck, IACardMotor playCardMotor, OptionsReader optionsReader, long seed) {
                this();
                this.optionsReader = optionsReader;
                this.players = players;
                this.teams = teams;
                this.dealer = dealer;
                this.deck = deck;
                this.playCardMotor = playCardMotor;
                this.seed = seed;
        }

        /**
         * Builds a fresh instance of the same subclass over the same players, teams, deck, dealer
         * and collaborators, marked as a replay. For each player the dealt hand is copied before
         * resetRoundProperties runs, then stored as dealtCards and appended to the live hand, so
         * the replay starts from the original deal. Because the players are shared objects, this
         * changes their state for this round too.
         */
        protected Round replayRound() {
                Round round = makeInstance();

                round.players = this.players;
                round.teams = this.teams;
                round.deck = this.deck;

                round.dealer = this.dealer;
                round.optionsReader = this.optionsReader;
                round.playCardMotor = this.playCardMotor;
                round.randomGenerator = this.randomGenerator;
                round.isReplay = true;

                LinkedList<Card> dealtCardsCopy;

                for (Player player : this.players) {
                        dealtCardsCopy = new LinkedList<Card>(player.dealtCards);

                        player.resetRoundProperties();
                        if (player.currentTeam != null) {
                                player.currentTeam.resetRoundProperties();
                        }

                        player.dealtCards = dealtCardsCopy;
                        player.cards.addAll(dealtCardsCopy);                    
                }

                return round;
        }

        /**
         * Returns a blank instance of the concrete subclass for replayRound to fill.
         */
        protected abstract Round makeInstance();

        protected abstract Round nextRound();
        
        /**
         * Writes the fields in exactly the order the parcel constructor reads them, so moving or
         * adding one write means changing the reader in step. The listener, comparator, motor,
         * options reader and random generator are not written.
         */
        public void writeToParcel(GameParceler parceler) {
                parceler.writeDeck(this.deck);
                parceler.writePlayers(this.players);
                parceler.writeTeams(this.teams);
                parceler.writeCardReferences(this.playedCards);

                parceler.writePlayerReference(this.dealer);
                parceler.writePlayerReference(this.currentPlayer);
                parceler.writeRoundStateReference(this.currentState);
                parceler.writeTricks(this.tricks);
                Log.d("finalBug", "save currentTrick: " + this.currentTrick);
                parceler.writeTrickReference(this.currentTrick);
                parceler.writeTrickReference(this.previousTrick);
                parceler.writeColorsPlayedMap(this.colorsPlayed);
                parceler.writeRoundResult(this.result);
                parceler.writeBoolean(this.isReplay);
        }

        /**
         * Rebuilds a saved round by reading in writeToParcel's order. It does not chain to the
         * no-argument constructor, so every list comes from the parcel, and the fields not written
         * stay null until assigned.
         */
        public Round(GameParceler parceler) {
                this.deck                = parceler.readDeck();
                this.players             = parceler.readPlayers();
                this.teams               = parceler.readTeams();
                this.playedCards         = parceler.readCardReferences();

                this.dealer              = parceler.readPlayerReference();
                this.currentPlayer       = parceler.readPlayerReference();
                this.currentState        = parceler.readRoundStateReference();
                this.tricks              = parceler.readTricks();
                this.currentTrick        = parceler.readTrickReference();
                Log.d("finalBug", "load currentTrick: " + this.currentTrick);
                this.previousTrick       = parceler.readTrickReference();
                this.colorsPlayed        = parceler.readColorsPlayedMap();
                this.result              = parceler.readRoundResult();
                this.isReplay            = parceler.readBoolean();
        }

        /**
         * Deals the deck into player hands. Returning false makes start stop without reaching
         * CardsDealt.
         */
        public abstract boolean dealCards(Deck deck);

        /**
         * Points that each card of a trick adds to the winner's currentRoundScore in
         * finishCurrentTrick.
         */
        public abstract float getCardPointsValue(Card card);

        /**
         * Prepares the hands on a background thread, then on the main thread sets CardsDealt and
         * notifies the listener, but only if dealing succeeded. The listener is called both before
         * and after the background work, so it must be set first.
         */
        @SuppressLint("NewApi")
        public void start() {
                this.startRoundTask = new AsyncTask<Void, Void, Boolean>() {

                        @Override
                        protected void onPreExecute() {
                                super.onPreExecute();
                                listener.onBeforeNewRoundStart();
                        }

                        @Override
                        protected Boolean doInBackground(Void... params) {
                                Log.d(TAG, "Deck is " + deck.cards);

                                // A replay keeps the restored hands, so only a new round resets
                                // players and teams, cuts and deals.
                                if (!isReplay) {
                                        Log.d(TAG,  "" + deck.cards);
                                        for (Player player : players) {
                                            player.resetRoundProperties();
                                            if (player.currentTeam != null) player.currentTeam.resetRoundProperties();
                                        }

                                        deck.cut();

                                        // Picks a seat by rand() modulo the player count. For
                                        // example, rand 7 with 4 players gives index 3.
                                        // randomGenerator must be set when no dealer exists yet.
                                        if (dealer == null) dealer = players.get(randomGenerator.rand() % players.size());
                                        Log.d(TAG, "Deck is " + deck.cards);

                                        if (!dealCards(deck)) {
                                                return false;
                                        }
                                }

                                // Snapshots each hand as dealtCards for new rounds and replays
                                // alike. Only human hands are sorted.
                                for (Player player: players) {
                                        player.dealtCards = new LinkedList<Card>(player.cards);

                                        if (player.type == PlayerType.Human) {
                                                player.sortCards();
                                        }
                                        Log.d(TAG, "Player " + player + " was dealt cards : " + player.cards);
                                }

                                return true;
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {
                                super.onPostExecute(result);
                                // The task reference is cleared whether or not dealing succeeded.
                                // On failure the state stays None, so a later tick in None calls
                                // start again.
                                startRoundTask = null;
                                if (result) {
                                        currentState = RoundState.CardsDealt;
                                        listener.onNewRoundStart(dealer);
                                }
                        }
                };

                // From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread
                // pool executor lets this task run alongside others. Older versions take plain
                // execute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        this.startRoundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                        this.startRoundTask.execute();
                }
        }

        /**
         * Opens the first trick, led by the player after the dealer, and records it in tricks
         * before the listener is told.
         */
        protected void startPlaying() {
                currentState = RoundState.Play;
                currentPlayer = firstPlayer();

                currentTrick = new Trick();
                currentTrick.firstPlayer = currentPlayer;
                tricks.add(currentTrick);

                listener.onFirstTrickStart();
        }

        /**
         * Seat right after the dealer. Null if the dealer is not in players.
         */
        public Player firstPlayer() {
                return getPlayerSitAfterPlayer(dealer, 1);
        }

        /**
         * Advances the round by one step for the current state. It recurses through TrickFinished
         * and Init so that one call reaches the next point where a player must act. In Play it
         * finishes the round, closes a full trick, or asks the current player to act. An AI plays
         * at once, while a human's play arrives later through onPlayerPlayCards. Canceled and
         * Finished have no branch, so ticking then does nothing.
         */
        public void tick() {
                if (currentState == RoundState.TrickFinished) {
                        Player winningPlayer = previousTrick.winningPlayer;
                        // After the last card, currentPlayer becomes null, and the recursive tick
                        // in Play turns that into finish.
                        if (shouldFinishRound()) {
                                currentPlayer = null;
                        } else {
                                currentPlayer = winningPlayer;
                                // The trick winner leads next. If the winner has no cards left,
                                // seats are skipped in seating order until someone holds cards.
                                // For example, if the winner at seat 2 is empty and seat 3 has
                                // cards, seat 3 leads. Since shouldFinishRound returned false,
                                // such a player exists.
                                while (currentPlayer.cards.size() == 0) {
                                    currentPlayer = getPlayerSitAfterPlayer(currentPlayer, 1);
                                }

                                currentTrick = new Trick();
                                currentTrick.firstPlayer = currentPlayer;
                                tricks.add(currentTrick);
                        }
                        currentState = RoundState.Play;
                        tick();
                } else if (currentState == RoundState.Play) {
                        if (currentPlayer == null) {
                                finish();
                        } else if (shouldFinishCurrentTrick()) {
                                finishCurrentTrick();
                        } else {
                                playerMustPlay(currentPlayer);
                        }

                }  else if (currentState == RoundState.Init) {
                        startPlaying();
                        tick();
                } else if (currentState == RoundState.CardsDealt) {
                        // Moves to Init without starting play. The listener receives each hand and
                        // then the all-dealt notice, and the following tick opens the first trick.
                        currentState = RoundState.Init;

                        currentPlayer = firstPlayer();

                        for (Player player : players) {
                                listener.onCardsDealt(player, player.cards);
                        }
                        listener.onCardsDealtToAllPlayers();
                } else if (currentState == RoundState.None) {
                        // start is asynchronous, so the state stays None until its task completes.
                        start();
                }
        }

        /**
         * Marks the round Canceled and notifies the listener. tick ignores this state from then
         * on.
         */
        protected void cancel() {
                currentState = RoundState.Canceled;
                listener.onRoundCanceled();
        }

        /**
         * Ends the round and appends the cards still held to playedCards, so afterwards
         * getUnplayedCards also leaves out cards left in hands.
         */
        protected void finish() {
                currentState = RoundState.Finished;

                for (Player player : players) {
                        playedCards.addAll(player.cards);
                }

                listener.onRoundFinished();
        }

        /**
         * Closes the full trick and credits the winner with the trick's points and cards. For
         * example, cards worth 10, 0, 3 and 2 add 15 to the winner's currentRoundScore. The trick
         * then moves to previousTrick and currentTrick is cleared.
         */
        protected void finishCurrentTrick() {
                Log.d(TAG, "Trick finish. Player " + currentTrick.winningPlayer + " won");

                currentState = RoundState.TrickFinished;

                // We check if the cards in an action earn points and give them to the player.
                for (Card card : currentTrick.getPlayedCards()) {
                    currentTrick.winningPlayer.currentRoundScore += getCardPointsValue(card);
                }

                currentTrick.winningPlayer.wonCards.addAll(currentTrick.getPlayedCards());
                listener.onTrickFinished(currentTrick);
                // previousTrick must hold this trick before currentTrick is cleared, since tick
                // reads the next leader from it.
                previousTrick = currentTrick;
                currentTrick = null;
        }

        /**
         * Both branches compute the playable cards. An AI plays immediately through the motor. A
         * human gets them through the listener and answers through onPlayerPlayCards.
         */
        protected void playerMustPlay(Player player) {
                if (player.type == PlayerType.IA) {
                        onIAPlayerShouldPlay(player, getPlayableCards(player));
                } else {
                        listener.onPlayableCardsAvailable(player, getPlayableCards(player));
                }
        }

        /**
         * Asks the motor for a play and checks that each chosen card is held and playable, then
         * plays the cards and runs afterPlayCards. A player allowed to pass may return an empty or
         * null choice.
         */
        protected void onIAPlayerShouldPlay(Player player, List<Card> playableCards) {
                if (!canPlayerPass(player)) {
                        Assert.assertTrue("Player must have cards to play", playableCards.size() > 0);
                }

                List<Card> cardsToPlay = getCardsPlayedByIAPlayer(player, playableCards);

                if (cardsToPlay != null) {
                    for(Card card : cardsToPlay) {
                        Assert.assertTrue("Player doesn't have the card + " + card + " he is supposed to play", player.cards.contains(card));

                        Assert.assertTrue("Player can't play the card + " + card  + " he is supposed to play", playableCards.contains(card));
                    }
                }

                onPlayerPlayCards(player, cardsToPlay);

                afterPlayCards(player, cardsToPlay);
        }

        /**
         * Records one play in the current trick and in the round history, then passes the turn to
         * the next seat. Assertions require a non-empty play unless passing is allowed. They also
         * require a card count equal to getNbCardsPlayableAtTheSameTime unless it returns -1, and
         * only cards not yet played. Only the first card of the set competes for the trick lead.
         */
        public void onPlayerPlayCards(Player player, List<Card> cards) {
                Log.d(TAG, "Player " + player + " play : " + cards);

                Assert.assertTrue("Player must play a card", (cards != null && cards.size() > 0) || canPlayerPass(player));
                Assert.assertTrue("Player must play the right number of cards", cards == null || cards.size() == 0 ||
                                getNbCardsPlayableAtTheSameTime(player, cards) == -1 ||
                                cards.size() == getNbCardsPlayableAtTheSameTime(player, cards)); 

                if (cards != null) {
                        List<Card> unplayedCards = getUnplayedCards();

                        for (Card card : cards) {
                            Assert.assertTrue("Card has already been played", unplayedCards.contains(card));
                        }
                }
                
                Card card = (cards != null && cards.size() > 0) ? cards.get(0) : null;
                
                // Deal with rules for winning a trick.
                if (card != null && (currentTrick.winningPlayer == null
                        || comparator.compare(card, currentTrick.getWinningCard()) == 1)
                ) {
                        currentTrick.winningPlayer = player;
                }
                
                if (cards != null) {
                        player.playedCards.addAll(cards);
                        playedCards.addAll(cards);
                }

                currentTrick.playCards(player, cards);

                // A trick size of 1 after playCards means this player led, so its cards are also
                // kept as the player's opening play.
                if (currentTrick.getPlayers().size() == 1) {
                        player.firstPlayedCards.addAll(cards);
                }

                if (cards != null) {
                        player.cards.removeAll(cards);
                        player.publicCards.removeAll(cards);

                        // Every player, including the one who played, is told to drop these cards
                        // from its known cards.
                        for (Player aPlayer : players) {
                                aPlayer.removeKnownCards(cards);
                        }
                }

                // The turn passes to the next seat even if that player holds no cards.
                // shouldFinishCurrentTrick decides when the trick closes.
                currentPlayer = getPlayerSitAfterPlayer(player, 1);

                // A single card goes to onCardPlayed. A pass, null or empty, and a multi-card set
                // both go to onCardsPlayed.
                if (cards != null && cards.size() == 1) {
                        listener.onCardPlayed(player, card);
                } else {
                        listener.onCardsPlayed(player, cards);
                }
        }

        public void onPlayerPlayCard(Player player, Card card) {

                List<Card> list = new LinkedList<Card>();
                list.add(card);
                onPlayerPlayCards(player, list);
        }

        /**
         * Wraps one card in a list for afterPlayCards.
         */
        public final void afterPlayCard(Player player, Card card) {
                List<Card> list = new LinkedList<Card>();
                list.add(card);
                afterPlayCards(player, list);
        }

        /**
         * Hook run after a play. In this class only the AI path and afterPlayCard call it, and by
         * default it does nothing.
         */
        public void afterPlayCards(Player player, List<Card> cards) {};

        public int getNbCardsPlayableAtTheSameTime(Player player) {
                return getNbCardsPlayableAtTheSameTime(player, null);
        }

        /**
         * The default allows exactly one card per play. An override returning -1 disables the
         * count assertion in onPlayerPlayCards.
         */
        public int getNbCardsPlayableAtTheSameTime(Player player, List<Card> cards) {
                return 1;
        }

        /**
         * Passing is forbidden by default, so every play must contain at least one card.
         */
        public boolean canPlayerPass(Player player) {
                return false;
        }

        /**
         * A trick is full once every seat has an entry, passes included, since playCards records
         * the player even for null cards.
         */
        public boolean shouldFinishCurrentTrick() {
                return currentTrick.getPlayers().size() == players.size();
        }

        /**
         * True only when every hand is empty, and also true when there are no players.
         */
        public boolean shouldFinishRound() {
                for (Player player : players) {
                        if (player.cards.size() > 0) {
                                return false;
                        }
                }

                return true;
        }

        /**
         * Calls the motor with a new empty map and the allowed card count. It then asserts that
         * the answer is non-empty unless passing is allowed, and that every chosen card is
         * playable.
         */
        public List<Card> getCardsPlayedByIAPlayer(Player player, List<Card> playableCards) {

                List<Card> cardsToPlay = playCardMotor.process(
                        player,
                        this,
                        playableCards,
                        new HashMap(),
                        getNbCardsPlayableAtTheSameTime(player, playableCards)
                );

                Assert.assertTrue(
                    "Played cards list should not be empty",
                    (cardsToPlay != null && cardsToPlay.size() > 0) || canPlayerPass(player)
                );

                if (cardsToPlay != null) {
                        for(Card card : cardsToPlay) {
                            Assert.assertTrue("Player can't play card " + card, playableCards.contains(card));
                        }
                }

                return cardsToPlay;
        }

        public abstract int getCardPositionInColor(Card card);

        public abstract int getHighestCardPositionInColor(CardColor color);

        public Trick getLastTrick() {
                return previousTrick;
        }

        /**
         * Null until a second trick has been opened, since tricks also holds the one in progress.
         * Otherwise it is the leader of the last completed trick.
         */
        public Player getLastTrickFirstPlayer() {
                return tricks.size() < 2 ? null : getLastTrick().firstPlayer;
        }

        /**
         * Checks the current trick first, then the previous one. Null when neither holds a card
         * from this player's position.
         */
        public Card getLastCardPlayedByPlayer(Player player) {
                Card lastCardPlayed;

                if (currentTrick != null) {
                        lastCardPlayed = currentTrick.getCardPlayedByPlayer(player);

                        if (lastCardPlayed != null) return lastCardPlayed;
                }

                return previousTrick != null ? previousTrick.getCardPlayedByPlayer(player) : null;
        }

        public boolean haveAllPlayerPlayed() {
                return currentTrick.getPlayers().size() >= players.size();
        }

        /**
         * True once playedCards holds at least one card per player. With one card per play, that
         * means the first trick is complete.
         */
        public boolean isFirstTrickDone() {
                return playedCards.size() >= players.size();
        }

        /**
         * Detects the last trick in Play state by the leader's hand being empty after leading.
         */
        public boolean isInLastTrick() {
                return currentState == RoundState.Play && currentTrick.firstPlayer.cards.size() == 0;
        }

        /**
         * The led color is the color of the trick's first card, or CardColor.None before anyone
         * plays.
         */
        public CardColor getCurrentlyAskedColor() {
                List<Card> cards = currentTrick.getPlayedCards();
                return cards.size() > 0 ? cards.get(0).color : CardColor.None;
        }

        /**
         * By default any held card is playable. A new list is returned, so callers can change it
         * without touching the hand.
         */
        public List<Card> getPlayableCards(Player player) {
                return new LinkedList<Card>(player.cards);
        }

        /**
         * Deck cards minus playedCards, computed on a copy so the deck list is left unchanged.
         */
        public List<Card> getUnplayedCards() {
                List<Card> cards = new LinkedList<Card>(deck.cards);
                cards.removeAll(playedCards);
                return cards;
        }

        /**
         * Moves i seats forward with wraparound, and a negative i moves back. For example, with 4
         * players, index 1 and i = -3 gives -2, corrected to 2. Returns null for a player who is
         * not seated.
         */
        public Player getPlayerSitAfterPlayer(Player player, int i) {
                Player ret;

                int index = players.indexOf(player);
                if (index == -1) {
                        ret = null;
                } else {
                        index = (index + i) % players.size();
                        if (index < 0) index += players.size();
                        ret = players.get(index);
                }

                return ret;
        }

        /**
         * Same wraparound with i subtracted. For example, with 4 players, index 0 and i = 1 gives
         * -1, corrected to 3.
         */
        public Player getPlayerSitBeforePlayer(Player player, int i) {
                Player ret;

                int index = players.indexOf(player);
                if (index == -1) {
                        ret = null;
                } else {
                        index = (index - i) % players.size();
                        if (index < 0) index += players.size();
                        ret = players.get(index);
                }

                return ret;
        }

        public Player getPlayerAt(PlayerPosition position) {
                for (Player player : players) {
                        if (player.position == position) return player;
                }

                return null;
        }

        /**
         * Linear search by identifier. Returns null when no player matches.
         */
        public Player getPlayer(String identifier) {
                for (Player player : players) {
                        if (player.identifier.equals(identifier)) return player;
                }

                return null;
        }

        public int getNbTimeColorHasBeenPlayed(CardColor color) {
                Integer ret = colorsPlayed.get(color); 
                return ret != null ? ret.intValue() : 0;
        }

        public int getNbColorsHavingBeenPlayed() {
                return getPlayedColors().size();
        }

        /**
         * Only the CLASSICS colors are checked, so counts kept for any other color never appear
         * here.
         */
        public EnumSet<CardColor> getPlayedColors() {
                EnumSet<CardColor> ret = EnumSet.noneOf(CardColor.class);

                for (CardColor color : CardColor.CLASSICS) {
                        if (getNbTimeColorHasBeenPlayed(color) > 0) {
                                ret.add(color);
                        }
                }

                return ret;
        }

        /**
         * The CLASSICS colors that getPlayedColors did not report.
         */
        public EnumSet<CardColor> getUnplayedColors() {
                EnumSet<CardColor> ret = EnumSet.copyOf(CardColor.CLASSICS);

                ret.removeAll(getPlayedColors());

                return ret;
        }

        /**
         * Increments the color's count, starting from zero when absent. For example, two calls on
         * an absent color leave 2.
         */
        public void setColorHasBeenPlayed(CardColor color) {
                Integer currentVal = colorsPlayed.get(color);
                if (currentVal == null) currentVal = Integer.valueOf(0);
                currentVal = Integer.valueOf(currentVal.intValue() + 1);
                colorsPlayed.put(color, currentVal);
        }

        // Options / Variations.
        
        protected OptionsReader optionsReader;

        public OptionsReader getOptionsReader() {
                return optionsReader;
        }

        /**
         * Also hands the generator to the deck, so the deck and the random dealer choice share one
         * source. deck must be set before this call.
         */
        public void setRandomGenerator(RandomGenerator randomGenerator) {
                this.randomGenerator = randomGenerator;
                deck.setRandomGenerator(randomGenerator);
        }

        public RandomGenerator getRandomGenerator() {
                return this.randomGenerator;
        }

        public List<Player> getPlayers() {
                return players;
        }

        public void setListener(RoundListener listener) {
                this.listener = listener;
        }

        public Comparator<Card> getCardComparator() {
                return comparator;
        }
}
