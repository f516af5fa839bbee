/*
 * Scores one finished round straight from set-up values. score builds a CoincheTable and puts in a
 * contract by South. It writes the two sides' card points into South's and West's
 * currentRoundScore and sets both teams' available flags, plus a heart belote for South when
 * asked. It then calls onRoundFinished and reads back the two team scores. Each test compares
 * those {us, them} pairs for made, failed, coinched and high contracts.
 */
package com.valdaren.android.cards.coinche.model;

import static org.junit.Assert.assertArrayEquals;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.CoincheLevel;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.CardColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Round scoring of CoiGameImpl for a contract made by South: returns {us, them} scores.
 */
@RunWith(RobolectricTestRunner.class)
public class RoundScoringTest {

    private static final BeloteCard HEARTS_80 = new BeloteCard(ContractType.Color, CardColor.Heart, 80);

    private static int[] score(BeloteCard contract, int ours, int theirs, boolean theyWonATrick, boolean belote) {
        CoincheTable t = new CoincheTable();
        t.round.contract = contract;
        t.round.leadBidder = t.south;
        t.south.currentRoundScore = ours;
        t.west.currentRoundScore = theirs;
        // us.available is always false here; them.available is true only when they won no trick.
        t.us.available = false;
        t.them.available = !theyWonATrick;
        if (belote) {
            // Marks South as holding the heart belote, hearts being the colour of every contract
            // used in these tests.
            t.south.belotColors.add(CardColor.Heart);
        }
        t.game.onRoundFinished();
        return new int[] { (int) t.us.score, (int) t.them.score };
    }

    private static BeloteCard heart(int value) {
        return new BeloteCard(ContractType.Color, CardColor.Heart, value);
    }

    @Test
    public void contractMadeOrFailedWithCoincheFactors() {
        // 180 matches the 100 taken plus the 80 bid, and the failed case's 242 matches the 162
        // points of both sides plus 80.
        assertArrayEquals(new int[] { 180, 62 }, score(HEARTS_80, 100, 62, true, false));
        assertArrayEquals(new int[] { 0, 242 }, score(HEARTS_80, 70, 92, true, false));
        // The coinched 322 matches 162 plus twice 80, and the surcoinched 482 matches 162 plus
        // four times 80.
        assertArrayEquals(new int[] { 322, 0 }, score(new BeloteCard(HEARTS_80, CoincheLevel.Coinche), 100, 62, true, false));
        assertArrayEquals(new int[] { 0, 482 }, score(new BeloteCard(HEARTS_80, CoincheLevel.Surcoinche), 70, 92, true, false));
    }

    @Test
    public void capotAndGenerale() {
        assertArrayEquals(new int[] { 502, 0 }, score(heart(1000), 252, 0, false, false));
        assertArrayEquals(new int[] { 0, 464 }, score(heart(1000), 200, 52, true, false));
        // a capot announced with belote fails without the belote
        assertArrayEquals(new int[] { 0, 432 }, score(heart(1001), 252, 0, false, false));
        assertArrayEquals(new int[] { 1000, 0 }, score(heart(1002), 252, 0, false, false));
    }

    @Test
    public void beloteScoresTwenty() {
        // 200 is 20 more than the 180 of the same hand without belote.
        assertArrayEquals(new int[] { 200, 62 }, score(HEARTS_80, 100, 62, true, true));
        assertArrayEquals(new int[] { 542, 0 }, score(heart(1001), 252, 0, false, true));
    }
}
