/*
 * Orders two bids for BiddingRound, first by the rank the round gives each bid type, which changes
 * under a SA contract. It then compares the type value of each bid's first card, then whether that
 * card has the contract color. Only 1, -1 or 0 come back, and BiddingRound.tick tests for exactly
 * those values.
 */
package com.valdaren.android.cards.belote.common.model;

import com.valdaren.android.cards.common.model.Card;

import java.util.Comparator;

public class BidComparator implements Comparator {
    private final BiddingRound round;

    public int compare(Object o, Object o1) {
        return this.compareBids((Bid) o, (Bid) o1);
    }

    public BidComparator(BiddingRound biddingRound) {
        this.round = biddingRound;
    }

    public int compareBids(Bid gettingCmp, Bid giverCmp) {
        int cmpRes = 0;

        if (round.getBidRank(gettingCmp) > round.getBidRank(giverCmp)) {
            cmpRes = 1;
        } else if (round.getBidRank(gettingCmp) < round.getBidRank(giverCmp)) {
            cmpRes = -1;
        } else {
            // Both bids need at least one card here; get(0) on an empty list throws.
            Card gettingBidCard = gettingCmp.cards.get(0);
            Card giverBidCard = giverCmp.cards.get(0);

            if (gettingBidCard.type.value > giverBidCard.type.value) {
                cmpRes = 1;
            } else if (gettingBidCard.type.value < giverBidCard.type.value) {
                cmpRes = -1;
            } else if (this.round.contract != null) {
                if (gettingBidCard.color == this.round.contract.color) {
                    cmpRes = 1;
                } else if (giverBidCard.color == this.round.contract.color) {
                    cmpRes = -1;
                }
            }
        }

        return cmpRes;
    }
}
