package com.valdaren.android.cards.belote.common.model.analysers;

import com.valdaren.android.cards.belote.common.model.BeloteTeam;
import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.belote.common.model.Direction;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.analyser.GameAnalyzer;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * Analyseur des defausses pour les bots Belote.
 * <p>Lorsqu'un joueur ne fournit pas la couleur demandee sans jouer atout,
 * deduit une carte qu'il possede ou retient la carte defaussee.</p>
 */
public class ContractAnalyzer extends GameAnalyzer {

    /**
     * Analyse une defausse hors atout.
     * <p>Si le joueur a au moins deux cartes et que la plus haute carte restante
     * de la couleur defaussee est placee avant la carte jouee, il est marque comme
     * possedant cette carte ; sinon la carte jouee est ajoutee a ses cartes declarees.</p>
     */
    @Override
    protected void analysePlayerPlayingCard(Player player, Card considerCard, Round round) {
        BiddingRound tRound = (BiddingRound) round;
        BltPlayer cardPlayer = (BltPlayer) player;
        if (!tRound.isContractTrump(considerCard) &&
                round.getCurrentlyAskedColor() != CardColor.None &&
                round.getCurrentlyAskedColor() != considerCard.color) {
            // Cartes du jeu pas encore jouees
            List<Card> cards = new LinkedList<>(round.deck.cards);
            cards.removeAll(round.playedCards);
            Card nextCard = CardUtil.getHighestCardOfColor(cards, considerCard.color, tRound);

            // Three cases keep the discard: fewer than two cards in hand, no higher unplayed card
            // of that colour, or a played card at or before that card's position. The discard is
            // then recorded as declared. Otherwise the player is assumed to hold nextCard.
            if (player.cards.size() < 2 || nextCard == null || round.getCardPositionInColor(considerCard) <= round.getCardPositionInColor(nextCard)) {
                // En sens direct, une carte de position 6 n'est pas retenue
                if (((BeloteTeam) player.currentTeam).direction != Direction.Direct ||
                        round.getCardPositionInColor(considerCard) != 6) {
                    cardPlayer.declaredCards.add(considerCard);
                }
            } else {
                player.setHasCard(nextCard);
            }
        }
    }

}
