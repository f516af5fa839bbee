package com.valdaren.android.cards.belote.common.model.analysers;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.analyser.GameAnalyzer;

/**
 * Analyseur de belote pour les bots.
 * <p>Lorsqu'un Roi ou une Dame d'atout de belote est joue, signale
 * la carte complementaire via {@link Player#setHasCard(Card)}
 * si le joueur la possede.</p>
 */
public class BidAnalyzer extends GameAnalyzer {
    /**
     * Analyse le jeu d'une carte pour detecter la Belote/Rebelote.
     * <p>Si le contrat est en couleur et que la carte jouee est un atout de belote,
     * signale le Roi ou la Dame complementaire s'il est dans la main du joueur.</p>
     */
    @Override
    protected void analysePlayerPlayingCard(Player player, Card playedCard, Round round) {
        BiddingRound bltRound = (BiddingRound) round;
        BltPlayer countered = (BltPlayer) player;

        // Only colour contracts with a trump card played can involve belote.
        if (bltRound.contract.type == ContractType.Color &&
                bltRound.isContractTrump(playedCard)) { // Si carte atout
            if (bltRound.isBeloteCard(countered, playedCard, bltRound.contract)) {
                Card beloteCard;
                // Any belote card other than a King is paired with the King.
                if (CardType.King == playedCard.type) { // Determine the complementary king or queen !
                    beloteCard = new Card(playedCard.color, CardType.Queen);
                } else {
                    beloteCard = new Card(playedCard.color, CardType.King);
                }

                // Flags the partner card only if it is still in the hand; the check relies on
                // Card.equals.
                if (player.cards.contains(beloteCard)) {
                    player.setHasCard(beloteCard);
                }
            }
        }


    }

}
