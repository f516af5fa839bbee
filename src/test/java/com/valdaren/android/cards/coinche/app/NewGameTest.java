/*
 * Plays one Coinche round from the home screen by tapping, as a person would: the human bids once
 * at a raised value in hearts, passes at the next bidding turn, and on one of its turns first
 * tries a card it may not play, then plays a legal one. After each run(500) the loop acts on
 * whichever is shown, the bidding panel, the coinche prompt or the human's turn, until the result
 * drawer opens. It then recomputes the trick points and the round score from the model and looks
 * for them in the drawer's text. Last, it checks that closing the drawer deals a fresh round.
 */
package com.valdaren.android.cards.coinche.app;

import static com.rawanapp.android.cards.coinche.lite.R.id.contract_currentValue;
import static com.rawanapp.android.cards.coinche.lite.R.id.contracts;
import static com.rawanapp.android.cards.coinche.lite.R.id.heartsButton;
import static com.rawanapp.android.cards.coinche.lite.R.id.passButton;
import static com.rawanapp.android.cards.coinche.lite.R.id.plusButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.CoincheLevel;
import com.valdaren.android.cards.coinche.model.CoiGameImpl;
import com.valdaren.android.cards.coinche.model.CoinchePlayer;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.Trick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.LinkedList;
import java.util.List;

/**
 * New game from the home screen, played as a player would: taps on the bidding panel and on the
 * cards, the result drawer read at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The activity locks landscape, which Robolectric does not apply by itself.
@Config(qualifiers = "w800dp-h480dp-land")
public class NewGameTest {
    private Screen screen;

    @Test
    public void humanBidsPassesAndPlaysARoundScoredByTheTricksTaken() throws Exception {
        screen = Screen.start();
        // fixed deal: this seed gives the human a second bidding turn and a plain contract
        CoiGameImpl game = screen.newGame(2);

        // One flag for each of the three human actions the round must include; the assertion after
        // the loop fails if the deal never offered one of them.
        boolean bid = false, passed = false, refused = false;
        // 400 passes bound the loop; the open result drawer marks the end of the round.
        for (int i = 0; i < 400 && !screen.gameDrawerOpen(); i++) {
            screen.run(500);
            Round round = game.getCurrentRound();
            // round is null until the first deal, and south stays null with it.
            CoinchePlayer south = round == null ? null : (CoinchePlayer) round.getPlayerAt(PlayerPosition.South);
            if (screen.shown(contracts)) {
                screen.run(600);
                if (!bid) {
                    // one step above the lowest bid the panel offers
                    screen.click(plusButton);
                    // Keeps only the digits of the shown value, so any text around the number is
                    // dropped before parsing.
                    int value = Integer.parseInt(screen.text(contract_currentValue).replaceAll("\\D", ""));
                    screen.click(heartsButton);
                    // The bid counts only if South's contract now holds exactly the value read
                    // from the panel after the raise.
                    bid = south.contract.value == value;
                } else {
                    screen.click(passButton);
                    // A pass leaves South's contract with no type.
                    passed = south.contract.isNoType();
                }
                // Either click must close the bidding panel.
                assertFalse(screen.shown(contracts));
            } else if (screen.shown(R.id.other)) {
                // an opponent coinched our contract: no surcoinche
                screen.click(R.id.other);
            } else if (screen.yourTurn()) {
                List<Card> playable = round.getPlayableCards(south);
                int held = south.cards.size();
                // Done once per round, and only on a turn where some held card is not playable:
                // tapping a card outside the playable list must leave the hand size unchanged.
                if (!refused && playable.size() < held) {
                    List<Card> unplayable = new LinkedList<>(south.cards);
                    unplayable.removeAll(playable);
                    screen.tap(unplayable);
                    screen.run(500);
                    assertEquals(held, south.cards.size());
                    refused = true;
                }
                // tap returns the card it touched, which must then leave the hand and appear in
                // the trick on the table.
                Card card = screen.tap(playable);
                screen.run(100);
                assertFalse(south.cards.contains(card));
                assertTrue(round.currentTrick.getPlayedCards().contains(card));
            }
        }
        assertTrue(screen.gameDrawerOpen());
        assertTrue(bid && passed && refused);

        // score from the tricks each team took
        Round round = game.getCurrentRound();
        BeloteCard contract = game.getContract();
        // The score arithmetic below is only applied to a contract value under 1000.
        assertTrue(contract.value < 1000);
        int[] points = new int[2];
        for (Trick trick : round.tricks) {
            // Index 0 is the human's team and 1 the opponents; each trick's card points go to the
            // team of its winner.
            int team = trick.winningPlayer.currentTeam == game.getLocalPlayer().currentTeam ? 0 : 1;
            for (Card card : trick.getPlayedCards()) {
                points[team] += round.getCardPointsValue(card);
            }
        }
        // The team that won the last trick gets 10 more, after which the two totals must come to
        // exactly 162.
        points[round.previousTrick.winningPlayer.currentTeam == game.getLocalPlayer().currentTeam ? 0 : 1] += 10;
        assertEquals(162, points[0] + points[1]);
        int attack = game.getContractor().currentTeam == game.getLocalPlayer().currentTeam ? 0 : 1;
        // Multiplier: 2 for a coinche, 4 for a surcoinche, 1 otherwise.
        int factor = contract.coinche == CoincheLevel.Coinche ? 2 : contract.coinche == CoincheLevel.Surcoinche ? 4 : 1;
        // The attack makes its contract only by reaching the contract value and also scoring more
        // than the defence.
        boolean made = points[attack] >= contract.value && points[attack] > points[1 - attack];
        int[] scores = new int[2];
        // Example: a made 90 with no coinche, with 100 points against 62, gives the attack 90 +
        // 100 = 190 and the defence its own 62; a failed contract, or a made one that was
        // coinched, gives the side that wins factor × value + 162 and the other side 0.
        scores[made ? attack : 1 - attack] = factor * contract.value + (made && factor == 1 ? points[attack] : 162);
        scores[1 - attack] += made && factor == 1 ? points[1 - attack] : 0;
        // texts() flattens the drawer into cells joined by '|', so the points appear as two
        // adjacent cells and the round scores as the last two.
        String figures = texts(screen.find(R.id.game_drawer_content), new StringBuilder()).toString();
        assertTrue(figures, figures.contains("|" + points[0] + "|" + points[1] + "|"));
        assertTrue(figures, figures.endsWith("|" + scores[0] + "|" + scores[1] + "|"));

        // closing the drawer deals the next round
        screen.click(R.id.continew);
        // The next deal is recognised when the bidding panel shows again, checked for up to 40
        // runs.
        for (int i = 0; i < 40 && !screen.shown(contracts); i++) {
            screen.run(500);
        }
        assertNotSame(round, game.getCurrentRound());
        // The new deal gives the human a full hand of 8 cards.
        assertEquals(8, game.getLocalPlayer().cards.size());
    }

    /** The texts shown under a view, each followed by '|'. */
    private static StringBuilder texts(View view, StringBuilder out) {
        // Buttons are skipped so that their labels do not mix with the figures; a hidden view adds
        // nothing, and neither do its children.
        if (view.isShown() && view instanceof TextView && !(view instanceof Button)) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view.isShown() && view instanceof ViewGroup) {
            // Depth-first, in child order, so the texts come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
