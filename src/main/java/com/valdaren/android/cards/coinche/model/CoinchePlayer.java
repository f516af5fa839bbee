/*
 * Keeps a coinche player's per-round bidding state on top of BltPlayer: the contracts estimated
 * from the hand, the bid flags, the SA and TA master-card lists, and whether the player is still
 * in play. writeToParcel and the parceling constructor must handle the fields in the same order.
 * The two other constructors and resetRoundProperties all set the same starting values: still in
 * play, no contracts, no bid, and empty lists.
 */
package com.valdaren.android.cards.coinche.model;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.BeloteParceler;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.GameParceler;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.PlayerType;

import java.util.LinkedList;
import java.util.List;

// Objet suivant chaque joueur et décrivant son état
// et son jeu en cours
public class CoinchePlayer extends BltPlayer
{
	/**
	 * Set by CoincheRound.evaluateContracts to the best contract found for the hand. Its value is
	 * the raw score, which can be any number from 80 upward, or 1002 or 1003.
	 */
	public BeloteCard colorContract;
	/**
	 * Set together with colorContract, for the same type and colour, but holding the bid-sized
	 * value: 80, 90 or 100, or 1002 or 1003 for the strongest hands.
	 */
	public BeloteCard trumpContract;
	public boolean hasBid;
	/**
	 * Set to true by CoincheRound.isValidContract whenever this player's bid is recorded,
	 * including a pass.
	 */
	public boolean bidDone;
	/**
	 * CoincheRound.evaluateContractType appends to these lists and never clears them, so they grow
	 * with each evaluation. Only resetRoundProperties and the constructors replace them with empty
	 * lists.
	 */
	public List<Card> saMasterCards;
	public List<Card> taMasterCards;
	/**
	 * CoincheRound.finishCurrentTrick clears this for every player who does not win a trick.
	 * Nothing shown sets it back to true before resetRoundProperties runs.
	 */
	public boolean stillInPlay;

	@Override
	public void writeToParcel(GameParceler parceler)
	{
		// The parent's fields go first because the parent constructor reads them first in
		// CoinchePlayer(BeloteParceler).
		super.writeToParcel(parceler);
		BeloteParceler bltParceler = ((BeloteParceler) parceler);
		// The order here is stillInPlay, both card lists, both contracts, hasBid, bidDone.
		// Reordering any write without matching the reads below would shift every later field.
		bltParceler.writeBoolean(this.stillInPlay);
		bltParceler.writeCardReferences(this.saMasterCards);
		bltParceler.writeCardReferences(this.taMasterCards);
		bltParceler.setContract(this.colorContract);
		bltParceler.setContract(this.trumpContract);
		bltParceler.writeBoolean(this.hasBid);
		bltParceler.writeBoolean(this.bidDone);
	}

	/**
	 * Reads the fields back in exactly the order writeToParcel wrote them, after the parent has
	 * read its own.
	 */
	public CoinchePlayer(BeloteParceler parceler)
	{
		super(parceler);

		this.stillInPlay = parceler.readBoolean();
		this.saMasterCards = parceler.readCardReferences();
		this.taMasterCards = parceler.readCardReferences();
		this.colorContract = parceler.getContract();
		this.trumpContract = parceler.getContract();
		this.hasBid = parceler.readBoolean();
		this.bidDone = parceler.readBoolean();
	}

	public CoinchePlayer()
	{
		stillInPlay = true;
		colorContract = null;
		trumpContract = null;
		hasBid = false;
		this.saMasterCards = new LinkedList<Card>();
		this.taMasterCards = new LinkedList<Card>();
		bidDone = false;
	}

	public CoinchePlayer(PlayerType playerType, PlayerPosition plaPosition, String name)
	{
		super(playerType, plaPosition, name);

		stillInPlay = true;
		colorContract = null;
		trumpContract = null;
		hasBid = false;
		this.saMasterCards = new LinkedList<Card>();
		this.taMasterCards = new LinkedList<Card>();
		bidDone = false;
	}

	/**
	 * Builds new lists rather than clearing the old ones, so a list taken from this player earlier
	 * keeps its contents.
	 */
	@Override
	public void resetRoundProperties()
	{
		super.resetRoundProperties();
		stillInPlay = true;
		colorContract = null;
		trumpContract = null;
		hasBid = false;
		this.saMasterCards = new LinkedList<Card>();
		this.taMasterCards = new LinkedList<Card>();
		bidDone = false;
	}
}
