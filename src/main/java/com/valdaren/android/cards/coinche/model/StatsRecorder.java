/*
 * Turns coinche game events into persistent counters for each human player; only the
 * round-finished and game-finished callbacks do any work, and every other listener method is
 * empty. setGame must be called before either of those two fires, because both read the game's
 * players, current round result and winners through the game field. Each recorded round or game
 * adds to keyed counters in the StatsEditor and saves straight away, on top of the values loaded
 * in the constructor.
 */
package com.valdaren.android.cards.coinche.model;

import com.valdaren.android.cards.belote.common.model.Bid;
import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.BeloteRoundResult;
import com.valdaren.android.cards.belote.common.model.CoincheLevel;
import com.valdaren.android.cards.belote.common.model.ContractPhase;
import com.valdaren.android.cards.belote.common.model.RoundOutcome;
import com.valdaren.android.cards.common.data.stats.StatsEditor;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.Trick;
import com.valdaren.android.cards.common.util.PlayerUtil;

import java.util.List;

public class StatsRecorder implements CoiGameListener {

    /**
     * Loaded once at construction; the record methods only add to it and save, never reload.
     */
    private final StatsEditor stats;
    /**
     * Null until setGame is called, and dereferenced without a check by onRoundFinished and
     * onGameFinished.
     */
    private CoiGame game;

    public StatsRecorder(StatsEditor stats) {
        this.stats = stats;
        stats.load();
    }

    public void setGame(CoiGame game) {
        this.game = game;
    }

    @Override
    public void onFirstTrickStart() {

    }

    @Override
    public void onPlayableCardsAvailable(Player player, List<Card> playableCards) {

    }

    @Override
    public void onCardPlayed(Player player, Card card) {

    }

    @Override
    public void onCardsPlayed(Player player, List<Card> cards) {

    }

    @Override
    public void onTrickFinished(Trick trick) {

    }

    @Override
    public void onCardsDealt(Player player, List<Card> cards) {

    }

    @Override
    public void onBeforeNewRoundStart() {

    }

    @Override
    public void onNewRoundStart(Player startingPlayer) {

    }

    @Override
    public void onRoundResult(RoundResult result) {

    }

    @Override
    public void onRoundFinished() {
        // Only Human-type players are recorded; the counter keys carry no player identifier, so
        // with two human players each counter grows twice per round.
        List<Player> humanPlayer = PlayerUtil.filterByType(game.getPlayers(), PlayerType.Human);

        for (Player player : humanPlayer) {
            // The round result is cast to BeloteRoundResult in recordRound, so the current round
            // must hold a Belote result at this point.
            recordRound(player, game.getCurrentRound().result);
        }
    }

    @Override
    public void onRoundCanceled() {

    }

    @Override
    public void onGameFinished(Object gameResult) {
        List<Player> humanPlayer = PlayerUtil.filterByType(game.getPlayers(), PlayerType.Human);

        for (Player player : humanPlayer) {
            recordGame(player);
        }
    }

    /**
     * Counts the round once, then splits on attack versus defense: on attack it tracks contract
     * size, Générale, capot, coinche and surcoinche outcomes; on defense it tracks defense success
     * and coinches. Both branches add scores from this player's side.
     */
    private void recordRound(Player player, RoundResult result) {
        CoinchePlayer coinchePlayer = (CoinchePlayer) player;
        BeloteRoundResult roundResult = (BeloteRoundResult) result;

        stats.add("nbRoundPlayed", 1L);

        // contractorId holds the identifier of the player whose contract stands. Its team decides
        // attack versus defense.
        if (game.getPlayer(roundResult.contractorId).isInSameTeam(player)) {
            stats.add("nbRoundTeamAttack", 1L);
            if (roundResult.outcome == RoundOutcome.Done) {
                stats.add("nbRoundTeamAttackSuccess", 1L);
            }

            // Running sum of contract points over attack rounds only, kept alongside
            // nbRoundTeamAttack.
            stats.add("totalContractValue", (long) roundResult.contract.getPoints());
            // Stores the gap between bid and actual count, e.g. contract 100 with attackCountedPoints 85
            // adds 15.
            stats.add("totalContractDifference", Math.abs((long) (roundResult.contract.getPoints() - roundResult.attackCountedPoints)));

            // Générale is counted only when this player is the contractor and the contract is max
            // value; when the partner holds it, or it is not max value, the else branch tests
            // isHighValue instead.
            if (roundResult.contractorId.equals(player.identifier) && roundResult.contract.isMaxValue()) {
                stats.add("nbGenerale", 1L);
                if (roundResult.outcome == RoundOutcome.Done) {
                    stats.add("nbGeneraleDone", 1L);
                }
            } else if (roundResult.contract.isHighValue()) {
                stats.add("nbContractCapot", 1L);
                if (roundResult.outcome == RoundOutcome.Done) {
                    stats.add("nbContractCapotDone", 1L);
                }
            }

            // On attack, any coinche level means the opponents coinched us; their coinche counts
            // as done when our contract Failed.
            if (roundResult.contract.coinche != CoincheLevel.None) {
                stats.add("nbCoincheOpponents", 1L);
                if (roundResult.outcome == RoundOutcome.Failed) {
                    stats.add("nbCoincheDoneOpponents", 1L);
                }
            }

            // A Surcoinche round is also not None, so it increments nbCoincheOpponents above as
            // well as nbSurcoinche here.
            if (roundResult.contract.coinche == CoincheLevel.Surcoinche) {
                stats.add("nbSurcoinche", 1L);
                if (roundResult.outcome == RoundOutcome.Done) {
                    stats.add("nbSurcoincheDone", 1L);
                }
            }

            // Scores are taken from this player's side: attack score as ours here, and the defense
            // branch swaps the two.
            stats.add("totalScore", (long) roundResult.attackScore);
            stats.add("totalOpponentScore", (long) roundResult.defenseScore);
        } else {
            // Defense succeeds when the opposing contract Failed.
            stats.add("nbRoundTeamDefense", 1L);
            if (roundResult.outcome == RoundOutcome.Failed) {
                stats.add("nbRoundTeamDefenseSuccess", 1L);
            }

            // While defending, any coinche level increments nbCoinche, and nbCoincheDone when the
            // contract fails.
            if (roundResult.contract.coinche != CoincheLevel.None) {
                stats.add("nbCoinche", 1L);
                if (roundResult.outcome == RoundOutcome.Failed) {
                    stats.add("nbCoincheDone", 1L);
                }
            }

            stats.add("totalScore", (long) roundResult.defenseScore);
            stats.add("totalOpponentScore", (long) roundResult.attackScore);
        }

        // Saved after each player's round, so a failure partway through the human list leaves
        // earlier players' counts stored.
        stats.save();
    }

    private void recordGame(Player player) {
        stats.add("nbGamePlayed", 1L);

        // Wins are decided by equals between the game's winners and the player's current team.
        if (game.getWinners().equals(player.currentTeam)) {
            stats.add("nbGameWon", 1L);
        }

        stats.save();
    }

    @Override
    public void onPlayerChooseContract(Player player, BeloteCard chosenCard, ContractPhase phase) {

    }

    @Override
    public void onPlayerShouldChooseContract(Player nextPlayer, ContractPhase phase, boolean canPass) {

    }

    @Override
    public void onPlayerPlayBelot(Player player) {

    }

    @Override
    public void onPlayerPlayRebelot(Player player) {

    }

    @Override
    public void onPlayerAnnounceBid(Player player, Bid bid) {

    }

    @Override
    public void onContractHasBeenChosen(Player player) {

    }

    @Override
    public void onCardsDealtToAllPlayers() {

    }

    @Override
    public void onPlayerCoinche(Player player, CoincheLevel level, boolean mustExplicitlyRespond, boolean computeNow) {

    }
}
