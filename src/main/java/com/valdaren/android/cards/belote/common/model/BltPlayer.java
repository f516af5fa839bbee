/*
 * Belote player that adds per-round bidding and announcement state, plus a play style that lasts
 * across rounds, to the generic player. The seven added fields are written by writeToParcel and
 * read back by the parceler constructor in the same order. resetRoundProperties clears the round
 * state between rounds but keeps gameStyle. Helper methods find the teammate and add up bid
 * points.
 */
package com.valdaren.android.cards.belote.common.model;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.GameParceler;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.util.CardColorUtil;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class BltPlayer extends Player {
	// colors in which this player has already played BELOTE, reset every round
	public EnumSet<CardColor> belotColors;
	public boolean contractPassed;
	/**
	 * Kept across rounds; resetRoundProperties does not touch it.
	 */
	public PlayStyle gameStyle;
	// holds announce level for COINCHE, reinit for new round
	public CoincheLevel announcement;
	// holds declared cards
	public List<Card> declaredCards;
	/**
	 * Bids made this round; both point totals below add up this list.
	 */
	public List<Bid> bids;
	// current player contract in this round, can be null
	public BeloteCard contract;

	public BltPlayer(final BeloteParceler parceler) {
		super(parceler);
		// The read order must match writeToParcel exactly: bids, belote colors, contractPassed,
		// contract, style, coinche level, declared cards.
		bids = parceler.getBids();
		belotColors = parceler.readCardColorReferences();
		contractPassed = parceler.readBoolean();
		contract = parceler.getContract();
		gameStyle = parceler.getPlayStyle();
		announcement = parceler.getCoincheLevel();
		declaredCards = parceler.readCardReferences();
	}

	@Override
	public void writeToParcel(final GameParceler parceler) {
		super.writeToParcel(parceler);
		BeloteParceler parcel = (BeloteParceler) parceler;
		parcel.setBids(bids);
		parcel.writeCardColorReferences(belotColors);
		parcel.writeBoolean(contractPassed);
		parcel.setContract(contract);
		parcel.setPlayStyle(gameStyle);
		parcel.setCoincheLevel(announcement);
		parcel.writeCardReferences(declaredCards);
	}

	/**
	 * Both plain constructors start with empty collections, no contract, and None for the style
	 * and the announcement level.
	 */
	public BltPlayer() {
		belotColors = EnumSet.noneOf(CardColor.class);
		contractPassed = false;
		gameStyle = PlayStyle.None;
		announcement = CoincheLevel.None;
		declaredCards = new LinkedList<Card>();
		bids = new LinkedList<Bid>();
		contract = null;
	}

	public BltPlayer(final PlayerType type, final PlayerPosition position, final String name) {
		super(type, position, name);
		belotColors = EnumSet.noneOf(CardColor.class);
		contractPassed = false;
		gameStyle = PlayStyle.None;
		announcement = CoincheLevel.None;
		declaredCards = new LinkedList<Card>();
		bids = new LinkedList<Bid>();
		contract = null;
	}

	/*
	 * OVERRIDE FUNCTIONS
	 */
	@Override
	public void resetRoundProperties() {
		super.resetRoundProperties();
		// reset round specific properties also
		belotColors = EnumSet.noneOf(CardColor.class);
		contractPassed = false;
		announcement = CoincheLevel.None;
		declaredCards.clear();
		bids.clear();
		contract = null;
	}

	@Override
	public void sortCards() {
		// The hand is re-sorted using the alternating color order and the game's current round.
		cards = CardUtil.sortCards(cards, CardColorUtil.alternateColors(cards), false, currentGame.currentRound);
	}

	/*
	 * HELPERS
	 */
	public BltPlayer getTeammate() {
		// Returns the first team member that is not this player, or null when there is no team or
		// no other member.
		if (currentTeam != null) {
			final Iterator<Player> iter = currentTeam.getPlayers().iterator();
			while (iter.hasNext()) {
				Player otherPlayer = iter.next();
				if (!otherPlayer.equals(this)) {
					return (BltPlayer) otherPlayer;
				}
			}
		}
		return null;
	}

	public int getTotalBidPoints() {
		int total = 0;
		for (Bid bid : bids) {
			total += bid.points;
		}
		return total;
	}

	/**
	 * Counts only announced bids: bids of 20 (announced) and 50 (not announced) give 20 here and
	 * 70 from getTotalBidPoints.
	 */
	public int getAnnouncedPoints() {
		int total = 0;
		for (Bid bid : bids) {
			total += bid.announced ? bid.points : 0;
		}
		return total;
	}
	
	/**
	 * True once announcement is no longer None; resetRoundProperties sets it back to None.
	 */
	public boolean hasAnnouncement() {
		return announcement != CoincheLevel.None;
	}
}
