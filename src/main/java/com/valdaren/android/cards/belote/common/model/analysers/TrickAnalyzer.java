package com.valdaren.android.cards.belote.common.model.analysers;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.analyser.GameAnalyzer;

/**
 * Analyseur de plis pour les bots.
 * <p>Determine les couleurs manquantes d'un joueur a partir des cartes jouees.</p>
 */
public class TrickAnalyzer extends GameAnalyzer {

    /**
     * Marque la couleur demandee comme manquante pour le joueur
     * lorsqu'il y joue, hors atout, la carte de position 6 sur un pli adverse.
     */
    @Override
    protected void analysePlayerPlayingCard(Player player, Card considerCard, Round round) {

        BiddingRound bltRound = (BiddingRound) round;
        BltPlayer cardPlayer = (BltPlayer) player;
        // Every condition must hold: non-trump, asked colour, position 6, and an opponent winning.
        // Otherwise nothing is inferred.
        if (bltRound.isContractTrump(considerCard) ||
                considerCard.color != round.getCurrentlyAskedColor() ||
                round.getCardPositionInColor(considerCard) != 6 ||
                player.currentTeam.getPlayers().contains(round.currentTrick.winningPlayer)) { // Pli non adverse
            return;
        }

        // The BltPlayer cast fails with ClassCastException if the player is not a BltPlayer.
        cardPlayer.setHasNotColor(considerCard.color);
    }

}
