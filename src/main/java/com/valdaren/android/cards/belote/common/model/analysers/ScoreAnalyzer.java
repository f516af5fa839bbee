package com.valdaren.android.cards.belote.common.model.analysers;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.analyser.GameAnalyzer;

/**
 * Analyseur pour les bots.
 * <p>Deduit qu'un joueur n'a plus la couleur demandee lorsqu'il y joue
 * la carte de position 6 alors que le pli est tenu par l'adversaire.</p>
 */
public class ScoreAnalyzer extends GameAnalyzer {

    /**
     * Marque la couleur demandee comme manquante pour le joueur
     * s'il y joue la carte de position 6 sur un pli adverse.
     */
    @Override
    protected void analysePlayerPlayingCard(Player player, Card considerCard, Round round) {

        // Unlike TrickAnalyzer, trump is not excluded here: a trump at position 6 in the asked
        // colour also marks the colour as missing.
        if (considerCard.color == round.getCurrentlyAskedColor() &&
                round.getCardPositionInColor(considerCard) == 6 &&
                !player.currentTeam.getPlayers().contains(round.currentTrick.winningPlayer)) { // Adverse team win
            player.setHasNotColor(considerCard.color);
        }
    }

}
