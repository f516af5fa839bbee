/*
 * Callbacks a BiddingRound fires: a human's turn to choose a contract, a computer's chosen
 * contract, each announced bid, and the end of bidding with the lead bidder.
 */
package com.valdaren.android.cards.belote.common.model;

import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.RoundListener;

public interface BidListener extends RoundListener {
    void onBidTurn(Player player, ContractPhase phase, boolean canPass);

    void onContractAnnounced(Player player, BeloteCard beloteCard, ContractPhase tempPhase);

    void onBidAnnounced(Player player, Bid bid);

    void onBiddingFinished(Player leadBidder);
}
