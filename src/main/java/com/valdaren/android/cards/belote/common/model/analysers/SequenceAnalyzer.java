package com.valdaren.android.cards.belote.common.model.analysers;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.analyser.GameAnalyzer;

/**
 * Analyseur de la couleur d'atout pour les bots.
 * <p>Deduit qu'un joueur n'a plus d'atout lorsqu'il ne joue ni atout
 * ni la couleur demandee alors que le pli est tenu par l'adversaire.</p>
 */
public class SequenceAnalyzer extends GameAnalyzer {

    /**
     * Marque la couleur d'atout comme manquante pour le joueur
     * s'il ne coupe pas un pli adverse en contrat couleur.
     */
    @Override
    protected void analysePlayerPlayingCard(Player player, Card playedCard, Round round) {
        BiddingRound bltRound = (BiddingRound) round;
        BltPlayer countered = (BltPlayer) player;

        // Applies only to a colour contract where the player is still thought to hold trump and
        // more than one card has been played. The player must have played neither trump nor the
        // asked colour while an opponent holds the trick. If the winning card is a trump, it also
        // requires the "pissTrump" option.
        if (bltRound.contract.type == ContractType.Color &&
                bltRound.hasContractColor(countered) &&
                round.playedCards.size() > 1 &&
                playedCard.color != bltRound.contract.color &&
                playedCard.color != round.getCurrentlyAskedColor() &&
                !round.currentTrick.winningPlayer.isInSameTeam(player) &&
                (!bltRound.isContractTrump(round.currentTrick.getWinningCard()) ||
                        round.getOptionsReader().getBoolean("pissTrump")
                )
        ) {
            player.setHasNotColor(bltRound.contract.color);
        }
    }

}
