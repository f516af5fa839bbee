/*
 * Checks the computer players and one card rule in coinche. The first test builds a fresh
 * CoincheTable for each of ten seeds and wires play, bid, coinche and surcoinche motors plus seven
 * game analyzers into the game. It makes every player a computer, deals, and ticks the game until
 * it leaves Play. At least one seed must finish its round with 32 cards played and an outcome. The
 * second test plays one card into a trick and asks MasterCardAction what North should play from
 * two different hands.
 */
package com.valdaren.android.cards.coinche.model;

import static com.valdaren.android.cards.coinche.model.CoincheTable.c;
import static com.valdaren.android.cards.coinche.model.CoincheTable.cards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.belote.common.model.action.MasterCardAction;
import com.valdaren.android.cards.belote.common.model.analysers.BidAnalyzer;
import com.valdaren.android.cards.belote.common.model.analysers.ContractAnalyzer;
import com.valdaren.android.cards.belote.common.model.analysers.ScoreAnalyzer;
import com.valdaren.android.cards.belote.common.model.analysers.SequenceAnalyzer;
import com.valdaren.android.cards.belote.common.model.analysers.TrickAnalyzer;
import com.valdaren.android.cards.belote.common.model.strategy.BasicCardMotor;
import com.valdaren.android.cards.belote.common.model.strategy.BeloteDefensiveMotor;
import com.valdaren.android.cards.belote.common.model.strategy.BeloteEndgameMotor;
import com.valdaren.android.cards.belote.common.model.strategy.BeloteFollowMotor;
import com.valdaren.android.cards.belote.common.model.strategy.DiscardMotor;
import com.valdaren.android.cards.belote.common.model.strategy.FollowCardMotor;
import com.valdaren.android.cards.belote.common.model.strategy.HardCardMotor;
import com.valdaren.android.cards.belote.common.model.strategy.LeadCardMotor;
import com.valdaren.android.cards.belote.common.model.strategy.MasterColorCardMotor;
import com.valdaren.android.cards.belote.common.model.strategy.PlayDecisionMotor;
import com.valdaren.android.cards.belote.common.model.strategy.PositionMotor;
import com.valdaren.android.cards.belote.common.model.strategy.YesNoMotor;
import com.valdaren.android.cards.coinche.model.ai.motors.CoincheAnnounceMotor;
import com.valdaren.android.cards.coinche.model.ai.motors.ContractCoincheMotor;
import com.valdaren.android.cards.coinche.model.ai.motors.SurcoincheMotor;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.GameState;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.RoundState;
import com.valdaren.android.cards.common.model.analyser.GAColorPlayed;
import com.valdaren.android.cards.common.model.analyser.GAPlayerHasColor;
import com.valdaren.android.cards.common.model.analyser.GameAnalyzer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * Four computer players bid and play whole rounds through the motors wired as BeloteApplication
 * and Coinche wire them.
 */
@RunWith(RobolectricTestRunner.class)
public class ComputerRoundTest {

    @Test
    public void computerPlayersBidAndPlayRounds() {
        // Counts the seeds whose round ends in RoundFinish; other end states pass the loop's
        // assertion but are not counted.
        int finished = 0;
        for (int seed = 1; seed <= 10; seed++) {
            CoincheTable t = new CoincheTable();
            // These two rules start off in CoincheTable and are turned on again for each seed's
            // new table.
            t.options.setBoolean("beloteCountForContract", true);
            t.options.setBoolean("surcoincheEnabled", true);
            YesNoMotor yesNoMotor = new YesNoMotor();
            PlayDecisionMotor playDecisionMotor = new PlayDecisionMotor();
            MasterColorCardMotor masterColorMotor = new MasterColorCardMotor();
            // leadCardMotor is shared by the BasicCardMotor and HardCardMotor below,
            // playDecisionMotor by the lead, follow and hard motors, and masterColorMotor by the
            // lead and follow motors.
            LeadCardMotor leadCardMotor = new LeadCardMotor(playDecisionMotor, yesNoMotor, masterColorMotor);
            // The defensive and follow motors used for discards share this one endgame motor.
            BeloteEndgameMotor endgameMotor = new BeloteEndgameMotor();
            t.game.setPlayCardMotor(new PositionMotor(new BasicCardMotor(leadCardMotor),
                    new FollowCardMotor(playDecisionMotor, masterColorMotor),
                    new DiscardMotor(new BeloteDefensiveMotor(endgameMotor), new BeloteFollowMotor(endgameMotor)),
                    new HardCardMotor(leadCardMotor, playDecisionMotor)));
            t.game.setContractMotor(new CoincheAnnounceMotor());
            t.game.setCoincheMotor(new ContractCoincheMotor());
            t.game.setSurcoincheMotor(new SurcoincheMotor());
            // Each analyzer is given the game with setGame before it is added to the game's
            // listeners.
            for (GameAnalyzer analyzer : new GameAnalyzer[] { new GAColorPlayed(), new GAPlayerHasColor(),
                    new BidAnalyzer(), new ContractAnalyzer(), new TrickAnalyzer(), new SequenceAnalyzer(),
                    new ScoreAnalyzer() }) {
                analyzer.setGame(t.game);
                t.game.addListener(analyzer);
            }
            // CoincheTable seats human players; every one is switched to IA before the first tick.
            for (Player player : t.game.players) {
                player.type = PlayerType.IA;
            }

            // Reseeds the generator that CoincheTable seeded with 1, so the shuffle below depends
            // on the loop's seed.
            t.round.getRandomGenerator().setSeed(seed);
            t.round.deck.shuffle();
            t.round.dealCards(t.round.deck);
            // The deal is done by direct calls here, so the round is marked CardsDealt and the
            // game Play by hand before ticking starts.
            t.round.currentState = RoundState.CardsDealt;
            t.game.currentState = GameState.Play;
            // At most 1000 ticks; the loop stops as soon as the game state is no longer Play.
            for (int ticks = 0; t.game.currentState == GameState.Play && ticks < 1000; ticks++) {
                t.game.tick();
            }
            // Fails when the 1000 ticks ran out with the game still in Play.
            assertNotEquals(GameState.Play, t.game.currentState);
            if (t.game.currentState == GameState.RoundFinish) {
                finished++;
                // A finished round must show 32 played cards and a non-null round outcome.
                assertEquals(32, t.round.playedCards.size());
                assertNotNull(t.game.getRoundResult().outcome);
            }
        }
        // At least one of the ten seeds must reach RoundFinish.
        assertTrue(finished > 0);
    }

    @Test
    public void masterCardActionBeatsTheTrickBelowTheAceAndLeavesALoneAce() {
        CoincheTable t = new CoincheTable();
        // A heart contract by South, so spades are not trump in this trick.
        t.play(ContractType.Color, CardColor.Heart);
        // East leads the queen of spades, and North, who follows East in play order, answers with
        // the hands set below.
        t.trick(t.east, "QS");
        // the king takes the queen and the ace stays for the ten
        t.north.cards = cards("AS", "KS", "7C", "8D");
        // The action chooses only among t.round.getPlayableCards(t.north), and a new empty map is
        // passed to each call.
        assertEquals(c("KS"), new MasterCardAction().chooseCard(t.north, t.round, t.round.getPlayableCards(t.north),
                new HashMap<String, Object>()));
        // the ace alone in the colour gives no pick, for the next rule to play it
        t.north.cards = cards("AS", "7C", "8D", "9D");
        // null means the action picks no card for this hand.
        assertNull(new MasterCardAction().chooseCard(t.north, t.round, t.round.getPlayableCards(t.north),
                new HashMap<String, Object>()));
    }
}
