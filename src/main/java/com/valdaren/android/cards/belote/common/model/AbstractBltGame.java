/*
 * Game contract for belote: exposes the current bidder, the chosen contract and its owner, the
 * round result, and a way to set the contract.
 */
package com.valdaren.android.cards.belote.common.model;

import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Player;

public interface AbstractBltGame extends Game {
	BltPlayer getAnnouncer();

	BeloteCard getContract();

	BeloteRoundResult getRoundResult();

	Player getContractor();
	
	void chooseContract(Player contractor, BeloteCard contract);
}
