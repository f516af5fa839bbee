package com.valdaren.android.cards.belote.common.model.analysers;

import android.util.Log;

import com.valdaren.android.cards.belote.common.model.Bid;
import com.valdaren.android.cards.belote.common.model.BltGameListener;
import com.valdaren.android.cards.belote.common.model.ContractPhase;
import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.Trick;

import java.util.List;

/**
 * Classe abstraite de base pour les analyseurs de contrat.
 * <p>Lorsqu'un joueur choisit un contrat, chaque autre joueur IA
 * l'analyse via {@link #analyseContract}. Les autres notifications
 * sont ignorees.</p>
 */
public abstract class GameRule implements BltGameListener {

    /**
     * Log tag, taken from this base class rather than the subclass.
     */
    private final String tag = GameRule.class.getSimpleName();

    /**
     * Must be set through setGame before any contract is chosen, otherwise onPlayerChooseContract
     * throws NullPointerException.
     */
    private Game game;

    /**
     * Définit le jeu associe à cet analyseur.
     * @param game l'interface Game du jeu
     */
    public void setGame(Game game) {
        this.game = game;
    }

    /**
     * Analyse le contrat choisi par un autre joueur.
     * Appelee depuis {@link #onPlayerChooseContract}.
     * @param countered        le joueur IA qui analyse
     * @param contractChooser  le joueur qui a choisi le contrat
     * @param contract         le contrat choisi
     * @param game             l'interface Game en cours
     */
    public abstract void analyseContract(Player countered, Player contractChooser, BeloteCard contract, Game game);

    @Override
    public void onPlayerChooseContract(Player player, BeloteCard contract, ContractPhase phase) {
        // Each IA player other than the chooser analyses the contract exactly once. Human players
        // and the chooser are skipped. Because the call is PlayerType.IA.equals, a null type
        // counts as not IA.
        for (Player current : this.game.getPlayers()) {
            if (!current.equals(player) && PlayerType.IA.equals(current.type)) {
                Log.d(this.tag, "Process contract analyser " + this.getClass().getSimpleName() + " by player : " + current);
                this.analyseContract(current, player, contract, this.game);
            }
        }
    }

    /**
     * Every other callback is deliberately empty, so subclasses only need analyseContract and
     * override a callback only to react to it.
     */
    @Override
    public void onPlayerShouldChooseContract(Player player, ContractPhase phase, boolean canPass) {
    }

    @Override
    public void onPlayerAnnounceBid(Player player, Bid bid) {
    }

    @Override
    public void onContractHasBeenChosen(Player player) {
    }

    @Override
    public void onPlayerPlayBelot(Player player) {
    }

    @Override
    public void onPlayerPlayRebelot(Player player) {
    }

    @Override
    public void onCardsDealtToAllPlayers() {
    }

    @Override
    public void onFirstTrickStart() {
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
    public void onPlayableCardsAvailable(Player player, List<Card> playableCards) {
    }

    @Override
    public void onBeforeNewRoundStart() {
    }

    @Override
    public void onNewRoundStart(Player player) {
    }

    @Override
    public void onRoundResult(RoundResult result) {
    }

    @Override
    public void onRoundFinished() {
    }

    @Override
    public void onRoundCanceled() {
    }

    @Override
    public void onCardPlayed(Player player, Card card) {
    }

    @Override
    public void onGameFinished(Object result) {
    }

}
