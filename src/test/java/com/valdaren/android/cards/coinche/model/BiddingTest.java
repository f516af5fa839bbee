/*
 * Drives the bidding of a round directly through CoincheTable's game and round, calling tick to
 * move between phases and chooseContract or coinche for each player's action. A BeloteCard built
 * with no arguments acts as a pass. The inference tests register a TrumpInference listener with
 * North as a computer player and check which trump cards North then assigns to East after East's
 * bid.
 */
package com.valdaren.android.cards.coinche.model;

import static com.valdaren.android.cards.coinche.model.CoincheTable.c;
import static com.valdaren.android.cards.coinche.model.CoincheTable.cards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.CoincheLevel;
import com.valdaren.android.cards.belote.common.model.ContractPhase;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.coinche.model.ai.bidding.GeneraleAction;
import com.valdaren.android.cards.coinche.model.inference.TrumpInference;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.RoundState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * Bidding phases of CoincheRound driven through CoiGameImpl, and the bidding-side inferences.
 */
@RunWith(RobolectricTestRunner.class)
public class BiddingTest {

    /**
     * Builds a coloured-suit contract card, the form chooseContract takes for a bid.
     */
    private static BeloteCard bid(CardColor color, int value) {
        return new BeloteCard(ContractType.Color, color, value);
    }

    /** North, a computer player, draws inferences from the bids; South opens with 80 hearts. */
    private static void southBidsBeforeAnInferringNorth(CoincheTable t) {
        // The inference is registered as a game listener before any bid so it sees East's later
        // bid; North is made a computer player before that.
        t.north.type = PlayerType.IA;
        TrumpInference inference = new TrumpInference();
        inference.setGame(t.game);
        t.game.addBltListener(inference);
        // The first tick opens bidding with South as the first bidder.
        t.round.tick();
        t.game.chooseContract(t.south, bid(CardColor.Heart, 80));
    }

    @Test
    public void bidThenThreePassesMakesTheContract() {
        CoincheTable t = new CoincheTable();
        t.round.tick();
        assertSame(t.south, t.round.currentPlayer);
        t.game.chooseContract(t.south, bid(CardColor.Heart, 80));
        // East, North and West pass in turn; the phase stays First until the third pass after the
        // bid.
        t.game.chooseContract(t.east, new BeloteCard());
        t.game.chooseContract(t.north, new BeloteCard());
        assertEquals(ContractPhase.First, t.round.phase);
        t.game.chooseContract(t.west, new BeloteCard());
        assertEquals(ContractPhase.Done, t.round.phase);

        // The tick after Done turns the last bid into the round's contract and moves the round to
        // Play.
        t.round.tick();
        assertEquals(bid(CardColor.Heart, 80), t.round.contract);
        assertSame(t.south, t.round.leadBidder);
        assertEquals(RoundState.Play, t.round.currentState);
    }

    @Test
    public void allPassCancelsTheRound() {
        CoincheTable t = new CoincheTable();
        t.round.tick();
        for (Player player : t.game.players) {
            t.game.chooseContract(player, new BeloteCard());
        }
        // Four passes with no bid give Cancel, and the next tick marks the round Canceled.
        assertEquals(ContractPhase.Cancel, t.round.phase);
        t.round.tick();
        assertEquals(RoundState.Canceled, t.round.currentState);
    }

    @Test
    public void coincheByOpponentsThenSurcoinche() {
        CoincheTable t = new CoincheTable();
        t.options.setBoolean("surcoincheEnabled", true);
        t.round.tick();
        t.game.chooseContract(t.south, bid(CardColor.Heart, 80));
        t.round.tick();
        // North is South's partner, so its coinche is refused and returns false; East, an
        // opponent, succeeds.
        assertFalse(t.game.coinche(t.north, t.game.getContract(), CoincheLevel.Coinche, false));
        assertTrue(t.game.coinche(t.east, t.game.getContract(), CoincheLevel.Coinche, false));
        assertEquals(ContractPhase.Surcoinche, t.round.phase);
        // no more bids once coinched
        t.game.chooseContract(t.east, bid(CardColor.Spade, 90));
        assertEquals(80, t.game.getContract().value);

        // Surcoinche comes from the contracting side, here North, and closes bidding; the
        // contractor remains South.
        assertTrue(t.game.coinche(t.north, t.game.getContract(), CoincheLevel.Surcoinche, false));
        assertEquals(ContractPhase.Done, t.round.phase);
        t.round.tick();
        assertTrue(t.round.contract.isSurcoinched());
        assertSame(t.south, t.round.leadBidder);
    }

    @Test
    public void holdingBeloteIsCheckedWithoutRecordingABid() {
        CoincheTable t = new CoincheTable();
        t.south.cards = cards("JH", "9H", "AH", "TH", "KH", "QH", "AS", "AC");
        t.east.cards = cards("7H", "8H", "7S", "8S", "7C", "8C", "7D", "8D");
        t.north.cards = cards("9S", "TS", "JS", "QS", "9C", "TC", "JC", "QC");
        t.west.cards = cards("KS", "KC", "9D", "TD", "JD", "QD", "KD", "AD");
        t.round.tick();
        // The tick computes South's trump contract without adding anything to the round's contract
        // list.
        assertEquals(0, t.round.contracts.size());
        assertSame(t.south, t.round.currentPlayer);
        assertEquals(1003, t.south.trumpContract.value);

        // the partner's capot is raised to a capot with belote, still without a bid recorded
        t.north.contract = bid(CardColor.Heart, 1000);
        // North's 1000 hearts is set on the player only, and GeneraleAction returns a raised card,
        // 1001, without recording it in the round.
        BeloteCard raised = (BeloteCard) new GeneraleAction().performAction(t.south, t.round, t.south.cards,
                new HashMap<String, Object>());
        assertEquals(1001, raised.value);
        assertEquals(0, t.round.contracts.size());
    }

    @Test
    public void jumpBidShowsJackAndNineOfTrump() {
        CoincheTable t = new CoincheTable();
        southBidsBeforeAnInferringNorth(t);
        t.game.chooseContract(t.east, bid(CardColor.Spade, 100));
        // A jump from 80 to 100 in spades makes North mark East as holding both the jack and the
        // nine of spades.
        assertTrue(t.north.hasPlayerCard(t.east, c("JS")));
        assertTrue(t.north.hasPlayerCard(t.east, c("9S")));
    }

    @Test
    public void colourBidMarksOnlyTheTopTrumpWeDoNotHold() {
        CoincheTable t = new CoincheTable();
        // North holds both JS and 9S, so East's 90 in spades must not mark either card for East.
        t.north.cards = cards("JS", "9S", "7H", "8H", "7C", "8C", "7D", "8D");
        southBidsBeforeAnInferringNorth(t);
        t.game.chooseContract(t.east, bid(CardColor.Spade, 90));
        assertFalse(t.north.hasPlayerCard(t.east, c("9S")));
        assertFalse(t.north.hasPlayerCard(t.east, c("JS")));
    }
}
