/*
 * Callbacks for belote events: belote and rebelote plays, each bidding turn, each bid and contract
 * announcement, and the end of bidding with its lead bidder.
 */
package com.valdaren.android.cards.belote.common.model;

import com.valdaren.android.cards.common.model.GameListener;
import com.valdaren.android.cards.common.model.Player;

public interface BltGameListener extends GameListener {
	void onPlayerPlayRebelot(Player player);

	void onPlayerPlayBelot(Player player);

	void onContractHasBeenChosen(Player leadBidder);

	void onPlayerShouldChooseContract(Player player, ContractPhase phase, boolean canPass);

	void onPlayerAnnounceBid(Player bidder, Bid bid);

	void onPlayerChooseContract(Player player, BeloteCard contract, ContractPhase phase);
}
