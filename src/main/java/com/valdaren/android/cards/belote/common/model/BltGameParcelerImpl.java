/*
 * Serializes belote state with the generic parceler's primitives, so every getter must be called
 * in the same order as its setter for the stream to read back. Enum fields go through writeEnum
 * and readEnum with no tag, while contracts, bids and their lists are wrapped in named in/out
 * sections. A nullable value carries a marker: a leading boolean for a single contract or bid, and
 * a size of -1 for a null list. The factory methods make the generic reader build the belote team
 * and round-result types.
 */
package com.valdaren.android.cards.belote.common.model;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Deck;
import com.valdaren.android.cards.common.model.GameParcelerImpl;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.Team;
import com.valdaren.android.cards.common.model.Trick;

import java.util.LinkedList;
import java.util.List;

public abstract class BltGameParcelerImpl extends GameParcelerImpl implements BeloteParceler {

	public BltGameParcelerImpl() {
		super();
	}

	@Override
	public void setBidType(BidType type) {
		writeEnum(type);
	}

	@Override
	public BidType getBidType() {
		return readEnum(BidType.class);
	}

	@Override
	public void setContractType(ContractType type) {
		writeEnum(type);
	}

	@Override
	public ContractType getContractType() {
		return readEnum(ContractType.class);
	}

	@Override
	public void setRoundOutcome(RoundOutcome type) {
		writeEnum(type);
	}

	@Override
	public RoundOutcome getRoundOutcome() {
		return readEnum(RoundOutcome.class);
	}

	@Override
	public void setCoincheLevel(CoincheLevel level) {
		writeEnum(level);
	}

	@Override
	public CoincheLevel getCoincheLevel() {
		return readEnum(CoincheLevel.class);
	}

	@Override
	public void setContract(BeloteCard contract) {
		in("Contract");
		// A presence flag comes before the card body, so getContract can return null without
		// reading further.
		if (contract == null) {
			writeBoolean(false);
		}
		else {
			writeBoolean(true);
			contract.writeTo(this);
		}
		out("Contract");
	}

	@Override
	public BeloteCard getContract() {
		in("Contract");
		BeloteCard contract = readBoolean() ? new BeloteCard(this) : null;
		out("Contract");
		return contract;
	}

	@Override
	public void setContracts(List<BeloteCard> contracts) {
		in("Contracts");
		// -1 marks a null list; an empty list writes 0 and reads back as an empty list, not as
		// null.
		if (contracts == null) {
			writeInt(-1);
		}
		else {
			writeInt(contracts.size());
			for (BeloteCard c : contracts) {
				// Each element goes through setContract, so a null element is written as a false
				// flag and reads back as null.
				setContract(c);
			}
		}
		out("Contracts");
	}

	@Override
	public List<BeloteCard> getContracts() {
		in("Contracts");
		int size = readInt();
		List<BeloteCard> contracts = null;
		if (size == -1) {
			contracts = null;
		}
		else {
			contracts = new LinkedList<BeloteCard>();
			// Reads exactly size elements, each preceded by its own presence flag.
			for (int i = 0; i < size; i++) {
				contracts.add(getContract());
			}
		}
		out("Contracts");
		return contracts;
	}

	public void writeBid(Bid type) {
		in("Bid");
		// A null bid is written as a single false flag; otherwise the bid writes its own body
		// through writeBid.
		if (type != null) {
			writeBoolean(true);
			type.writeBid(this);
		}
		else {
			writeBoolean(false);
		}
		out("Bid");
	}

	public Bid readBid() {
		in("Bid");
		// Mirrors writeBid: the flag decides whether a Bid is built from the stream.
		Bid bid = readBoolean() ? new Bid(this) : null;
		out("Bid");
		return bid;
	}

	@Override
	public void setBids(List<Bid> bids) {
		in("Bids");
		if (bids == null) {
			// Same -1 convention for a null list as setContracts.
			writeInt(-1);
		}
		else {
			writeInt(bids.size());
			for (Bid bid : bids) {
				writeBid(bid);
			}

		}
		out("Bids");
	}

	@Override
	public List<Bid> getBids() {
		in("Bids");
		int size = readInt();
		List<Bid> bids = null;
		if (size == -1) {
			bids = null;
		}
		else {
			bids = new LinkedList<Bid>();
			for (int i = 0; i < size; i++) {
				bids.add(readBid());
			}
		}
		out("Bids");
		return bids;
	}

	@Override
	public void setPlayStyle(PlayStyle modeIA) {
		// Enum values here and below are written bare, so only the order of the calls says which
		// field a value belongs to.
		writeEnum(modeIA);
	}

	@Override
	public PlayStyle getPlayStyle() {
		return readEnum(PlayStyle.class);
	}

	@Override
	public void setContractDirection(Direction type) {
		writeEnum(type);
	}

	@Override
	public Direction getContractDirection() {
		return readEnum(Direction.class);
	}

	@Override
	public void setGameState(GameState type) {
		writeEnum(type);
	}

	@Override
	public GameState getGameState() {
		return readEnum(GameState.class);
	}

	@Override
	public void setContractPhase(ContractPhase phase) {
		writeEnum(phase);
	}

	@Override
	public ContractPhase getContractPhase() {
		return readEnum(ContractPhase.class);
	}

	// factory methods
	@Override
	protected Deck createAndReadDeck() {
		return new Deck(this);
	}

	@Override
	protected Trick createAndReadTrick() {
		return new Trick(this);
	}

	@Override
	protected Card createAndReadCard() {
		return new Card(this);
	}

	@Override
	protected Team createAndReadTeam() {
		// Teams and round results are read as their belote subclasses, while the deck, tricks and
		// cards use the generic types.
		return new BeloteTeam(this);
	}

	@Override
	protected RoundResult createAndReadRoundResult() {
		return new BeloteRoundResult(this);
	}
}
