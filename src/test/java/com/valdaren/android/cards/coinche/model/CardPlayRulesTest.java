/*
 * Checks which cards a player may play in a trick under different contracts and options, who wins
 * a trick, which declarations are kept, the order of belote then rebelote, and one inference of
 * the trick analyser. Each test builds a CoincheTable, sets a contract, plays the opening cards of
 * a trick, then asks the round which cards the next player may play. Options are switched on the
 * same table between checks, so a later assertion sees the rule change.
 */
package com.valdaren.android.cards.coinche.model;

import static com.valdaren.android.cards.coinche.model.CoincheTable.c;
import static com.valdaren.android.cards.coinche.model.CoincheTable.cards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.BidType;
import com.valdaren.android.cards.belote.common.model.ContractPhase;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.belote.common.model.analysers.GameRule;
import com.valdaren.android.cards.belote.common.model.analysers.TrickAnalyzer;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Trick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Legal cards, trick winner, declarations and belote/rebelote (BiddingRound, CardComparator,
 * AbstractBltGameImpl), and the trick analyser's inference.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPlayRulesTest {

    /**
     * Replaces the player's hand before asking the round, so each call checks one hand against the
     * current trick.
     */
    private static List<Card> playable(CoincheTable t, Player player, String... hand) {
        player.cards = cards(hand);
        return t.round.getPlayableCards(player);
    }

    @Test
    public void followSuitThenTrumpAndOvertrump() {
        CoincheTable t = new CoincheTable();
        t.play(ContractType.Color, CardColor.Heart);
        t.trick(t.south, "7S");
        // Hearts are trump and South led 7S: holding 8S, East must follow suit; without spades,
        // East must trump with JH rather than discard AC.
        assertEquals(cards("8S"), playable(t, t.east, "8S", "AC", "JH"));
        assertEquals(cards("JH"), playable(t, t.east, "AC", "JH"));

        t.trick(t.east, "9H");
        // East trumped with 9H; North must overtrump with JH and may not play the lower 8H.
        assertEquals(cards("JH"), playable(t, t.north, "8H", "JH", "AC"));
        // Unable to overtrump: any card, unless pissTrump forces a lower trump
        assertEquals(cards("8H", "AC"), playable(t, t.north, "8H", "AC"));
        t.options.setBoolean("pissTrump", true);
        assertEquals(cards("8H"), playable(t, t.north, "8H", "AC"));
    }

    @Test
    public void partnerWinningFreesTheDiscardUnlessForcePlayTrump() {
        CoincheTable t = new CoincheTable();
        t.play(ContractType.Color, CardColor.Heart);
        t.trick(t.south, "AS", "7S");
        // South's AS holds the trick for North's side, so North may discard AC; forcePlayTrump
        // makes the trump compulsory anyway.
        assertEquals(cards("7H", "AC"), playable(t, t.north, "7H", "AC"));
        t.options.setBoolean("forcePlayTrump", true);
        assertEquals(cards("7H"), playable(t, t.north, "7H", "AC"));
    }

    @Test
    public void allTrumpsMustOvertakeAndNoTrumpsLeavesTheDiscardFree() {
        CoincheTable t = new CoincheTable();
        t.play(ContractType.TA, CardColor.None);
        t.trick(t.south, "TS");
        // All trumps: after TS, East must beat it with 9S when able, and otherwise follows with 7S
        // rather than discarding.
        assertEquals(cards("9S"), playable(t, t.east, "9S", "7S", "AC"));
        assertEquals(cards("7S"), playable(t, t.east, "7S", "AC"));

        // With no trumps, following suit is enough: both spades are playable, and with no spade
        // any card may be played.
        t.round.contract = new BeloteCard(ContractType.SA, CardColor.None, 80);
        assertEquals(cards("9S", "7S"), playable(t, t.east, "9S", "7S", "AC"));
        assertEquals(cards("7H", "AC"), playable(t, t.east, "7H", "AC"));
    }

    @Test
    public void trickWinner() {
        CoincheTable t = new CoincheTable();
        t.play(ContractType.Color, CardColor.Heart);
        t.trick(t.south, "AS", "7H", "AD", "8H");
        // Hearts trump: the trick goes to West's 8H over East's 7H, since trump beats the led ace.
        assertSame(t.west, t.round.currentTrick.winningPlayer);

        t.round.currentTrick = new Trick();
        t.trick(t.south, "AH", "9H", "JH");
        // In trump, the jack beats the nine and the ace, so North's JH takes the trick.
        assertSame(t.north, t.round.currentTrick.winningPlayer);

        t.round.currentTrick = new Trick();
        t.trick(t.south, "7C", "KD", "TC");
        // East's KD is off-suit, so the highest club, North's TC, wins.
        assertSame(t.north, t.round.currentTrick.winningPlayer);
    }

    @Test
    public void bestDeclarationKeepsOnlyItsTeamsDeclarations() {
        CoincheTable t = new CoincheTable();
        t.options.setBoolean("enableBids", true);
        t.south.cards = cards("7S", "8S", "9S", "AH");
        t.west.cards = cards("JS", "JH", "JC", "JD");
        t.round.contracts.add(new BeloteCard(ContractType.Color, CardColor.Heart, 80));
        t.round.contractPlayers.add(t.south);
        // The contract is put on the round directly and the phase set to Done, so the tick goes
        // straight to declarations without any bidding.
        t.round.phase = ContractPhase.Done;
        t.round.tick();

        // West's four jacks outrank South's 7-8-9 spade run, so South's declarations are dropped
        // and only West's, worth 200, remain.
        assertEquals(0, t.south.bids.size());
        assertEquals(BidType.BidSquareJake, t.west.bids.get(0).type);
        assertEquals(200, t.west.bids.get(0).points);
    }

    @Test
    public void beloteThenRebeloteInTrumpOnly() {
        CoincheTable t = new CoincheTable();
        final List<String> said = new LinkedList<String>();
        t.game.addBltListener(new GameRule() {
            @Override
            public void analyseContract(Player countered, Player contractChooser, BeloteCard contract, Game game) {
            }

            @Override
            public void onPlayerPlayBelot(Player player) {
                said.add("belote");
            }

            @Override
            public void onPlayerPlayRebelot(Player player) {
                said.add("rebelote");
            }
        });
        t.play(ContractType.Color, CardColor.Heart);
        // South receives both queens; KH then QH in trump gives belote then rebelote, while the
        // king and queen of spades add nothing because spades are not trump.
        t.south.cards.addAll(cards("QH", "QS"));
        t.trick(t.south, "KH");
        t.round.onPlayerPlayCard(t.south, c("QH"));
        t.trick(t.south, "KS");
        assertEquals(Arrays.asList("belote", "rebelote"), said);
    }

    @Test
    public void tenPlayedUnderAnOpponentsAceMeansNoMoreOfTheColor() {
        CoincheTable t = new CoincheTable();
        TrickAnalyzer analyzer = new TrickAnalyzer();
        analyzer.setGame(t.game);
        t.game.addListener(analyzer);
        t.play(ContractType.Color, CardColor.Heart);
        // North's hand gets a club so it is not empty once its ten is played.
        t.north.cards.add(c("7C"));
        // East leads AS and North drops TS under it; the analyser infers that North has no spades
        // left.
        t.trick(t.east, "AS", "TS");
        assertFalse(t.north.hasColor(CardColor.Spade));
    }
}
