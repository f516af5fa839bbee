/*
 * Builds a fixed four-seat coinche game for tests and lets them drive it by hand. The constructor
 * declares every rule option off and wires one CoiGameImpl and one CoincheRound over the same
 * players, teams and options. It leaves the round in Init with a generator seeded with 1. play
 * then puts the round into trick play under a contract made by South, and trick feeds it cards
 * seat by seat through onPlayerPlayCard. c and cards turn two-letter codes into Card values for
 * both.
 */
package com.valdaren.android.cards.coinche.model;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.BeloteTeam;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Deck;
import com.valdaren.android.cards.common.model.DeckType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.RoundState;
import com.valdaren.android.cards.common.model.Team;
import com.valdaren.android.cards.common.model.Trick;
import com.valdaren.android.cards.common.model.options.MapBasedOptions;
import com.valdaren.android.cards.common.model.options.MapBasedOptionsModel;
import com.valdaren.android.cards.common.model.random.SimplePseudoRandomGenerator;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Four human players seated South, East, North, West (play order), West deals; South and North
 * play against East and West. All rule options start off.
 */
class CoincheTable {
    final CoinchePlayer south = new CoinchePlayer(PlayerType.Human, PlayerPosition.South, "S");
    final CoinchePlayer east = new CoinchePlayer(PlayerType.Human, PlayerPosition.East, "E");
    final CoinchePlayer north = new CoinchePlayer(PlayerType.Human, PlayerPosition.North, "N");
    final CoinchePlayer west = new CoinchePlayer(PlayerType.Human, PlayerPosition.West, "W");
    final BeloteTeam us = new BeloteTeam(Arrays.<Player>asList(south, north), "us");
    final BeloteTeam them = new BeloteTeam(Arrays.<Player>asList(east, west), "them");
    final MapBasedOptions options;
    final CoiGameImpl game;
    final CoincheRound round;

    CoincheTable() {
        MapBasedOptionsModel model = new MapBasedOptionsModel();
        // Each of these booleans is declared with false as its default, so a test must turn on
        // with options.setBoolean any rule it depends on.
        for (String name : new String[] { "enableBids", "bidsCountForContract", "beloteCountForContract", "bidsLoss",
                "pissTrump", "forcePlayTrump", "enableSA", "enableTA", "taBelote", "sa130Points", "ta258Points",
                "generaleEnabled", "surcoincheEnabled", "scoreContractOnly",
                "completeContractWithLessPointsThanOpponents", "shuffleDeckBetweenRounds" }) {
            model.declareBoolean(name, false);
        }
        // The only non-boolean option, with a game limit of 2000.
        model.declareInteger("scoreMaxInGame", 2000);
        options = new MapBasedOptions(model);

        game = new CoiGameImpl(1, Arrays.<Team>asList(us, them));
        // The round below is built from game.players and game.teams, so this assignment must come
        // before it.
        game.players = Arrays.<Player>asList(south, east, north, west);
        game.setOptionsReader(options);
        round = new CoincheRound(game.players, game.teams, west, Deck.ofType(DeckType.O32), null, options, 1);
        // A fixed seed of 1; a test that needs other deals calls setSeed on this generator, as
        // ComputerRoundTest does.
        round.setRandomGenerator(new SimplePseudoRandomGenerator(1));
        round.setBidListener(game);
        round.currentState = RoundState.Init;
        game.currentRound = round;
    }

    /** Starts trick play under the given contract, made by South. */
    void play(ContractType type, CardColor color) {
        // The contract is a bid of 80 in the given type and colour, and leadBidder marks South as
        // the one who made it.
        round.contract = new BeloteCard(type, color, 80);
        round.leadBidder = south;
        round.currentState = RoundState.Play;
        // The same new Trick object becomes the current trick and is appended to round.tricks, so
        // both refer to one trick.
        round.currentTrick = new Trick();
        round.tricks.add(round.currentTrick);
    }

    /** Plays the cards in turn from the current player (each card is given to him first). */
    void trick(Player first, String... cards) {
        Player player = first;
        for (String card : cards) {
            // c is called twice, so the hand gets one Card object and onPlayerPlayCard receives a
            // separate one built from the same code.
            player.cards.add(c(card));
            round.onPlayerPlayCard(player, c(card));
            // The next player is the one seated one place after this one, so the cards go round in
            // seat order starting at first.
            player = round.getPlayerSitAfterPlayer(player, 1);
        }
    }

    /** "JH" is the jack of hearts, "TS" the ten of spades. */
    static Card c(String code) {
        // rank is CardType.Seven.value plus the index of the first character in "789TJQKA": "JH"
        // gives index 4, so Seven.value + 4, and an unknown character gives index -1.
        int rank = CardType.Seven.value + "789TJQKA".indexOf(code.charAt(0));
        CardType type = null;
        // Picks the CardType whose value equals rank; if none matches, type stays null and the
        // Card is built with a null type.
        for (CardType t : CardType.values()) {
            if (t.value == rank) {
                type = t;
            }
        }
        // Only H, S and C are tested, so any other second character, not just D, gives Diamond.
        CardColor color = code.charAt(1) == 'H' ? CardColor.Heart : code.charAt(1) == 'S' ? CardColor.Spade
                : code.charAt(1) == 'C' ? CardColor.Club : CardColor.Diamond;
        return new Card(color, type);
    }

    /**
     * Keeps the codes' order, e.g. cards("AS", "KS") lists the ace before the king.
     */
    static List<Card> cards(String... codes) {
        List<Card> list = new LinkedList<Card>();
        for (String code : codes) {
            list.add(c(code));
        }
        return list;
    }
}
