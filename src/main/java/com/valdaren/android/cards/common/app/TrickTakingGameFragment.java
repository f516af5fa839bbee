/*
 * Base fragment for trick-taking card games. It turns Game callbacks into board, overlay and
 * drawer updates and chains steps through animate calls that name the next method to run. Dealing
 * places the human hand, and playable cards enable a choice. Each played card moves into the trick
 * and then calls tick. A finished trick is picked up automatically or after an OK button, and
 * round and game results switch drawer items. The string state.mode records which user input is
 * expected, and click handlers act only in the matching mode. A card clicked during an animation
 * is kept as a pending miss and replayed once the turn is ready. Subclasses create the Game and
 * the Player instances.
 */
package com.valdaren.android.cards.common.app;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.GameListener;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.Team;
import com.valdaren.android.cards.common.model.Trick;
import com.valdaren.android.cards.common.view.GameDrawerViewHolder;
import com.valdaren.android.cards.common.view.ListableCardSetLayout;
import com.valdaren.android.cards.common.view.PlayerViewHolder;
import com.valdaren.android.cards.common.view.TrickTakingGameBoardViewHolder;
import com.valdaren.android.cards.common.view.TrickTakingGameDrawerViewHolder;
import com.valdaren.android.cards.common.view.TrickTakingGameOverlayViewHolder;
import com.valdaren.android.cards.common.view.state.GameUiState;
import com.valdaren.android.cards.common.view.state.PlayerViewState;
import com.valdaren.android.cards.common.view.state.TrickTakingGameOverlayViewState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class TrickTakingGameFragment<
        G extends Game,
        P extends Player,
        PVS extends PlayerViewState,
        B extends TrickTakingGameBoardViewHolder<? extends TrickTakingGameBoardViewHolder.Listener, ? extends ListableCardSetLayout, ? extends Parcelable>,
        O extends TrickTakingGameOverlayViewHolder<? extends PlayerViewHolder, PVS, ? extends TrickTakingGameOverlayViewState<PVS>, ? extends TrickTakingGameOverlayViewHolder.Listener>,
        S extends GameUiState<?, ?>,
        D extends TrickTakingGameDrawerViewHolder
        > extends AbstractGameFragment<G, B, O, S, D> implements GameListener,
        TrickTakingGameBoardViewHolder.Listener,
        TrickTakingGameOverlayViewHolder.Listener {

    private static final boolean AUTO_PLAY = false;

    /**
     * The player seated at South, set in doBindGame and cleared in doUnbindGame.
     */
    protected P humanPlayer;
    /**
     * The card clicked while an animation ran. Only one is kept, so a later click overwrites an
     * earlier one.
     */
    protected Card missCard = null;

    /**
     * Scheduled five seconds after the human's turn starts, and cancelled when a card is chosen or
     * the UI is destroyed. Unless a dialog is open, it shows "your turn" and then runs
     * onYourTurnHintAnimated, which retries a stored miss.
     */
    protected final Runnable animateYourTurnHintRunnable = new Runnable() {
        @Override public void run() {
            if (!overlay.isDialogVisible()) {
                overlay.showInstruction(R.string.your_turn);
                animate(0, 200, 0, null, "onYourTurnHintAnimated", null);
            }
        }
    };

    /**
     * East, West and the human at South are always seated. A fourth player sits North when there
     * are exactly four players, or NorthEast when there are more. The fifth sits NorthWest, the
     * sixth SouthEast and the seventh SouthWest. For example, five players gives East, West,
     * South, NorthEast, NorthWest. A count below three still yields three players.
     */
    @Override protected G createInitialGame(Bundle gameSettings) {
        int nbPlayers = gameSettings.getInt("nbPlayers");
        List<Player> players = new ArrayList<Player>(nbPlayers);

        players.add(createPlayer(PlayerType.IA, PlayerPosition.East));
        players.add(createPlayer(PlayerType.IA, PlayerPosition.West));
        players.add(createPlayer(PlayerType.Human, PlayerPosition.South));
        if (nbPlayers >= 4) {
            players.add(createPlayer(PlayerType.IA, (nbPlayers == 4) ? PlayerPosition.North : PlayerPosition.NorthEast));
        }
        if (nbPlayers >= 5) {
            players.add(createPlayer(PlayerType.IA, PlayerPosition.NorthWest));
        }
        if (nbPlayers >= 6) {
            players.add(createPlayer(PlayerType.IA, PlayerPosition.SouthEast));
        }
        if (nbPlayers >= 7) {
            players.add(createPlayer(PlayerType.IA, PlayerPosition.SouthWest));
        }
        return createInitialGame(gameSettings, players);
    }

    @Override protected void createUi(View gameView) {
        super.createUi(gameView);

        int nbPlayers = game.getPlayers().size();
        // Tables with more than four players get the LARGE drawer.
        if (nbPlayers > 4) {
            drawer.resize(GameDrawerViewHolder.LARGE);
        }
    }

    @Override protected void destroyUi() {
        cancelUnsafeDelay(animateYourTurnHintRunnable);
        super.destroyUi();
    }

    @Override protected void doBindGame() {
        humanPlayer = (P)game.getPlayerAt(PlayerPosition.South);
    }

    @Override protected void doUnbindGame() {
        humanPlayer = null;
    }

    protected void resetMiss() {
        missCard = null;
    }

    protected void recordMiss(Card card) {
        missCard = card;
    }

    protected void retryMiss() {
        if (missCard != null) {
            Card card = missCard;
            // The miss is cleared before the click is replayed. If that click lands during another
            // animation, it is recorded afresh instead of being retried from a stale value.
            missCard = null;
            Log.d("miss", "miss catched ! " + card);
            onHumanCardClicked(card);
        }
    }

    @Override
    public boolean onHumanCardClicked(Card card) {
        // Returns true while animating because the click is stored for retryMiss rather than
        // dropped.
        if (isAnimating()) {
            recordMiss(card);
            return true;
        }
        resetMiss();
        if ("playing_card".equals(state.mode)) {
            return onHumanCardClickedWhilePlayingCard(card);
        }
        return false;
    }

    @Override public void onButtonClicked() {
        if (isAnimating())
            return;
        if ("trick_finished".equals(state.mode)) {
            onButtonClickedWhileTrickFinished();
        }
    }

    @Override public void onOtherButtonClicked() {
        // by default do nothing here
    }

    /**
     * In replay-confirmation mode this opens the drawer on the scores item; unlike the positive
     * button, it does not wait for an animation to end.
     */
    @Override public void onNegativeButtonClicked() {
        if ("waiting_for_replay_confirmation".equals(state.mode)) {
            drawer.selectItem(R.id.drawer_scores);
            drawer.open(false);
        }
    }

    @Override public void onPositiveButtonClicked() {
        if (isAnimating())
            return;
        if ("waiting_for_replay_confirmation".equals(state.mode)) {
            onPositiveButtonClickedWhileWaitingForReplayConfirmation();
        }
    }

    @Override protected void syncWithOptions() {
        super.syncWithOptions();

        loadPlayerNames();
        updatePlayerNames();
    }

    @Override protected void cleanUiForReplay() {
        super.cleanUiForReplay();
        overlay.hideDialog();
    }

    private void loadPlayerName(PlayerPosition position, String optionName) {
        Player player = game.getPlayerAt(position);
        // A position with no seated player in this game returns null and is skipped.
        if (player != null) {
            player.name = optionValue(optionName);
        }
    }

    private void loadPlayerNames() {
        loadPlayerName(PlayerPosition.East, "east_player_name");
        loadPlayerName(PlayerPosition.South, "south_player_name");
        loadPlayerName(PlayerPosition.West, "west_player_name");
        loadPlayerName(PlayerPosition.North, "north_player_name");
        // NorthEast reads the same option as North. In games built by createInitialGame only one
        // of these two seats is ever used.
        loadPlayerName(PlayerPosition.NorthEast, "north_player_name");
        loadPlayerName(PlayerPosition.NorthWest, "north_west_player_name");
        loadPlayerName(PlayerPosition.SouthWest, "south_west_player_name");
        loadPlayerName(PlayerPosition.SouthEast, "south_east_player_name");
    }

    protected final void updatePlayerNames() {
        for (Player player : game.getPlayers()) {
            overlay.setPlayerName(player, player.name);
        }
    }

    @Override public void onCardsDealt(Player forPlayer, List<Card> cards) {
        // The human hand is placed hidden and applied without animation. It is revealed later in
        // onCardsDealtToAllPlayers.
        if (forPlayer == humanPlayer) {
            board.putHumanCards(cards);
            board.hideHumanSet();
            instantAnimate();
        }
    }

    @Override public void onCardsDealtToAllPlayers() {
        // With animateCardDeal the cards are revealed one at a time. Otherwise the whole set is
        // shown and afterCardsDealt runs after 600 ms.
        if (hasOption("animateCardDeal")) {
            introduceHumanCards(0);
        } else {
            board.showHumanSet();
            animate(0, 600, 0, null, "afterCardsDealt", null);
        }
    }

    /**
     * Reveals card index and schedules itself for index + 1 every 250 ms until it reaches size -
     * 1, then runs afterCardsDealt. An eight-card hand takes eight steps, 0 to 7. The Integer
     * parameter matches the argument passed through animate.
     */
    public void introduceHumanCards(Integer index) {
        board.showHumanCard(index);

        if (index >= humanPlayer.cards.size() - 1) {
            animate(0, 250, 0, decelerateInterpolator, "afterCardsDealt", null);
        } else {
            animate(0, 250, 0, decelerateInterpolator, "introduceHumanCards", index + 1);
        }
    }

    public void afterCardsDealt() {
        tick();
    }

    @Override public void onPlayableCardsAvailable(Player forPlayer, List<Card> cards) {
        if (forPlayer == humanPlayer) {
            // Plays without asking only when there is exactly one playable card and either it is
            // the last card in hand or playAutomatically is on.
            if ((cards.size() == 1) && ((forPlayer.cards.size() == 1) || hasOption("playAutomatically"))) {
                onHumanPlayerCardChosen(cards.get(0));
            } else {
                // Playable cards are highlighted only when they are a strict subset of the hand.
                if (cards.size() < forPlayer.cards.size()) {
                    if (hasOption("selectPlayableCards")) {
                        board.selectHumanCards(cards);
                    }
                }
                board.setEnabledHumanCards(cards);
                state.mode = "playing_card";
                resetMiss();
                // After this short animation, afterPlayableCardsAvailable starts the hint timer
                // and replays any click missed meanwhile.
                animate(0, 200, 0, null, "afterPlayableCardsAvailable", null);
            }
        }
    }

    public void afterPlayableCardsAvailable() {
        unsafeDelay(5000, animateYourTurnHintRunnable);
        retryMiss();
    }

    public void onYourTurnHintAnimated() {
        retryMiss();
    }

    public boolean onHumanCardClickedWhilePlayingCard(Card card) {
        return onHumanPlayerCardChosen(card);
    }

    public boolean onHumanPlayerCardChosen(Card card) {
        cancelUnsafeDelay(animateYourTurnHintRunnable);
        // Clearing the mode makes further card clicks return false until the next turn sets
        // "playing_card" again.
        state.mode = null;
        board.unselectHumanCards();
        overlay.hideInstruction();
        overlay.hideButton();
        game.onPlayerPlayCard(humanPlayer, card);
        return true;
    }

    @Override public void onCardsPlayed(Player fromPlayer, List<Card> cards) {
        // For players other than the human, the prepared cards are applied instantly before the
        // move into the trick is animated. The human's cards skip this instant step.
        board.preparePlayerCards(fromPlayer, cards);
        if (fromPlayer != humanPlayer)
            instantAnimate();
        board.putPlayerCardsInTrick(fromPlayer, cards);

        if (fromPlayer == humanPlayer && hasOption("reorderCards")) {
            game.sortPlayerCards(fromPlayer);
            board.reorderHumanCards(fromPlayer.cards);
        }
        // After the move, tick is called so the game continues with the next step.
        animate(0, playCardDurationFor(fromPlayer), 250, decelerateInterpolator, "tick", null);
    }

    /**
     * Side and lower-side seats (East, West, SouthWest, SouthEast) get 550 ms; the other seats get
     * 450 ms.
     */
    private long playCardDurationFor(Player player) {
        return ((player.position == PlayerPosition.East)
                || (player.position == PlayerPosition.West)
                || (player.position == PlayerPosition.SouthWest)
                || (player.position == PlayerPosition.SouthEast)) ? 550 : 450;
    }

    @Override public void onCardPlayed(Player fromPlayer, Card card) {
        board.preparePlayerCard(fromPlayer, card);
        if (fromPlayer != humanPlayer)
            instantAnimate();
        board.putPlayerCardInTrick(fromPlayer, card);

        if (fromPlayer == humanPlayer && hasOption("reorderCards")) {
            game.sortPlayerCards(fromPlayer);
            board.reorderHumanCards(fromPlayer.cards);
        }
        animate(0, playCardDurationFor(fromPlayer), 250, decelerateInterpolator, "tick", null);
    }

    /**
     * Hook called after the trick is prepared and before it moves to the winner; empty by default.
     */
    protected void onBeforeTrashingTrick(Trick trick, Player winningPlayer) {
    }

    @Override public void onTrickFinished(Trick trick) {
        // Without automatic pickup, an OK button is shown and mode "trick_finished" lets
        // onButtonClicked finish game.getLastTrick().
        if (hasOption("pickUpTricksAutomatically")) {
            doFinishTrick(trick);
        } else {
            overlay.showButton(R.string.ok);
            state.mode = "trick_finished";
            animate(0, 200, 0, null, null, null);
        }
    }

    public void onButtonClickedWhileTrickFinished() {
        overlay.hideButton();
        state.mode = null;
        doFinishTrick(game.getLastTrick());
    }

    protected void doFinishTrick(Trick trick) {
        board.prepareTrickForTrashing(trick.winningPlayer);
        onBeforeTrashingTrick(trick, trick.winningPlayer);
        board.trashTrickTo(trick.winningPlayer);
        drawer.enableItem(R.id.drawer_last_trick, true);
        drawer.selectItem(R.id.drawer_last_trick, true);
        // The winner's position value is passed as an Integer. onTrickTrashed forwards it to
        // cleanTrashedTrick, which maps it back through PlayerPosition.valueOf to clear that trash
        // and call tick.
        animate(250, 600, 0, accelerateInterpolator, "onTrickTrashed", trick.winningPlayer.position.value);
    }

    public void onTrickTrashed(Integer position) {
        animate(0, 50, 400, null, "cleanTrashedTrick", position);
    }

    public void cleanTrashedTrick(Integer position) {
        Player player = game.getPlayerAt(PlayerPosition.valueOf(position));
        board.clearTrash(player);
        tick();
    }

    /**
     * Each player's trash must already be empty. The drawer items are reset so that options and
     * scores are usable between rounds.
     */
    @Override public void onBeforeNewRoundStart() {
        for(Player player : game.getPlayers()) {
            board.assertTrashIsEmpty(player);
        }
        drawer.enableItem(R.id.drawer_last_trick, false);
        drawer.enableItem(R.id.drawer_tricks, false);
        drawer.enableItem(R.id.drawer_result, false);
        drawer.enableItem(R.id.drawer_options, true);
        drawer.selectItem(R.id.drawer_scores, true);
    }

    @Override protected void doRoundStart(Player dealer) {
        overlay.setDealer(game.getDealer());
    }

    @Override public void onFirstTrickStart() {
    }

    @Override public void onRoundResult(RoundResult result) {
        super.onRoundResult(result);

        board.trashHumanSet();
        drawer.enableItem(R.id.drawer_last_trick, false);
        drawer.enableItem(R.id.drawer_tricks, true);
        drawer.enableItem(R.id.drawer_result, true);
        drawer.enableItem(R.id.drawer_options, false);
        // Selects the result item when the drawer has one, otherwise scores.
        drawer.selectItem(drawer.hasItem(R.id.drawer_result) ? R.id.drawer_result : R.id.drawer_scores, true);
        animate(0, 400, 1200, null, "showRoundResult", null);
    }

    public void showRoundResult() {
        board.clearTrash(humanPlayer);
    }

    @Override public void onGameFinished(Object winners) {
        super.onGameFinished(winners);

        drawer.enableItem(R.id.drawer_last_trick, false);
        drawer.enableItem(R.id.drawer_tricks, false);
        drawer.enableItem(R.id.drawer_result, false);
        drawer.selectItem(R.id.drawer_scores, true);

        // Winners arrive as either a single Player or a Team; any non-Player value is cast to
        // Team.
        if (winners instanceof Player) {
            Player player = (Player)winners;
            if (player.equals(game.getLocalPlayer())) {
                overlay.showInstruction(R.string.self_won_game);
            } else {
                overlay.showInstruction(R.string.player_won_game, player.name);
            }
        } else {
            Team team = (Team)winners;
            if (team.getPlayers().contains(game.getLocalPlayer())) {
                overlay.showInstruction(R.string.self_won_game);
            } else {
                overlay.showInstruction(R.string.team_won_game, team.name);
            }
        }
        // Mode "waiting_for_replay_confirmation" routes the positive button to replay and the
        // negative button to the scores drawer.
        overlay.showPositiveButton(R.string.end_of_game_replay);
        overlay.showNegativeButton(R.string.end_of_game_scores);
        state.mode = "waiting_for_replay_confirmation";
        animate(0, 500, 0, null, null, null);
    }

    public void onPositiveButtonClickedWhileWaitingForReplayConfirmation() {
        state.mode = null;
        replay();
    }

    /**
     * Adds a win or lost outcome to the game-end event. A single winner counts as the local
     * player's win when seated at South. Otherwise the local player's current team is compared
     * with the winning team.
     */
    @Override protected void appendSpecificGameEndEventParams(HashMap<String, String> params) {
        Player winner = game.getWinner();
        boolean localPlayerHasWon = false;
        if (winner != null) {
            localPlayerHasWon = PlayerPosition.South.equals(winner.position);
        } else {
            Team winners = game.getWinners();
            localPlayerHasWon = game.getLocalPlayer().currentTeam.equals(winners);
        }
        params.put("outcome", (localPlayerHasWon) ? "win" : "lost");
    }

    protected abstract G createInitialGame(Bundle gameSettings, List<Player> players);
    protected abstract P createPlayer(PlayerType type, PlayerPosition position);
}
