/*
 * Base belote game that treats the current round as a BiddingRound and reads the contract,
 * contractor, bidder and result from it. It is the round's BidListener and passes each bidding
 * callback on to its own BltGameListener list. It also spots belote and rebelote cards before
 * handing each played card to the generic game. Listeners added through addBltListener go into
 * both the base game and this list. Scores are kept on teams, and rolling back a result subtracts
 * the round's points from the contractor's team and from its opponents.
 */
package com.valdaren.android.cards.belote.common.model;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.GameImpl;
import com.valdaren.android.cards.common.model.GameParceler;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.Team;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractBltGameImpl extends GameImpl implements AbstractBltGame, BidListener {
	/**
	 * Belote listeners, which addBltListener also registers on the base game; only the listeners
	 * in this list receive the bidding and belote events.
	 */
	private final List<BltGameListener> listeners = new LinkedList<BltGameListener>();

	public AbstractBltGameImpl(final GameParceler parceler) {
		super(parceler);
		// !IMPORTANT!
		// on unparcel, we need to set the bid listener of the current round.
		if (currentRound != null) {
			// The restored round is cast to BiddingRound, the same assumption the accessors below
			// make.
			final BiddingRound round = (BiddingRound) currentRound;
			round.setBidListener(this);
		}
	}

	public AbstractBltGameImpl(final long seed, final List<Team> teams) {
		super(seed, teams);
	}

	@Override
	public Team getTeamCurrentlyWinning() {
		// The highest score wins by strict >, so on a tie the team met first keeps the lead; with
		// no teams the result is null.
		Team bestTeam = null;
		for (Team t : teams) {
			if (bestTeam == null || t.score > bestTeam.score) {
				bestTeam = t;
			}
		}
		return bestTeam;
	}

	@Override
	public Player getPlayerCurrentlyWinning() {
		return null;
	}

	@Override
	public Player getWinner() {
		return null;
	}

	/*
	 * OVERRIDES
	 */
	@Override
	public BeloteCard getContract() {
		// Null while no round exists.
		return currentRound != null ? ((BiddingRound) this.currentRound).contract : null;
	}

	@Override
	public Player getContractor() {
		return currentRound != null ? ((BiddingRound) this.currentRound).leadBidder : null;
	}

	@Override
	protected void newRound() {
		// automatically play for IA
		for (Player player : players) {
			if (player.type == PlayerType.IA) {
				playAutomaticMove(player);
			}
		}
		super.newRound();
	}

	@Override
	protected void rollbackRoundResult(RoundResult result) {
		BeloteRoundResult belotResult = (BeloteRoundResult) result;
		// The contractor is looked up from the result's contractorId.
		Player contractor = getPlayer(belotResult.contractorId);
		Team attackTeam = contractor.currentTeam;
		Team defenseTeam = getOpponentsTeam(attackTeam);
		// Undoes the round's scoring: the contractor's team loses attackScore and the other team
		// loses defenseScore.
		attackTeam.score -= belotResult.attackScore;
		defenseTeam.score -= belotResult.defenseScore;
	}

	@Override
	public void onCardPlayed(final Player player, final Card card) {

		final BiddingRound roundBid = (BiddingRound) this.currentRound;
		final BltPlayer bltPlayer = (BltPlayer) player;

		// The first belote card a player plays in a color records that color and fires
		// onPlayerPlayBelot; a second one in the same color finds the color already recorded and
		// fires onPlayerPlayRebelot.
		if (roundBid.isBeloteCard(bltPlayer, card, getContract())) {
			boolean rebelot = false;
			if (!bltPlayer.belotColors.contains(card.color)) {
				bltPlayer.belotColors.add(card.color);
			}
			else {
				rebelot = true;
			}
			for (BltGameListener listener : listeners) {
				if (rebelot) {
					listener.onPlayerPlayRebelot(bltPlayer);
				}
				else {
					listener.onPlayerPlayBelot(bltPlayer);
				}
			}
		}
		// Belote notifications go out before the generic card-played handling runs.
		super.onCardPlayed(player, card);
	}

	@Override
	public void onContractAnnounced(Player player, BeloteCard contract, ContractPhase phase) {
		for (BltGameListener l : listeners) {
			l.onPlayerChooseContract(player, contract, phase);
		}
	}

	@Override
	public void onBidTurn(final Player bidTurnPlayer, final ContractPhase phase, final boolean canPass) {
		for (BltGameListener listener : listeners) {
			listener.onPlayerShouldChooseContract(bidTurnPlayer, phase, canPass);
		}
	}

	@Override
	public void onBidAnnounced(Player bidder, Bid bid) {
		for (BltGameListener listener : listeners) {
			listener.onPlayerAnnounceBid(bidder, bid);
		}
	}

	@Override
	public void onBiddingFinished(Player leadBidder) {
		for (BltGameListener listener : listeners) {
			listener.onContractHasBeenChosen(leadBidder);
		}
	}

	public void addBltListener(BltGameListener listener) {
		// Added to both lists, so the listener gets generic events from the base game and belote
		// events from this class.
		super.addListener(listener);
		listeners.add(listener);
	}

	@Override
	public void removeAllListeners() {
		// Clears both lists, matching the double registration in addBltListener.
		super.removeAllListeners();
		listeners.clear();
	}

	@Override
	public BeloteRoundResult getRoundResult() {
		// Null when there is no round or the round's result is null; a stored result is cast to
		// BeloteRoundResult.
		if (currentRound != null) {
			RoundResult result = ((BiddingRound) currentRound).result;
			if (result != null) {
				return (BeloteRoundResult) result;
			}
		}
		return null;
	}

	@Override
	public BltPlayer getAnnouncer() {
		// The announcer is the round's currentBidder.
		return currentRound != null ? ((BiddingRound) currentRound).currentBidder : null;
	}

	/*
	 * ABSTRACTS
	 */
	protected abstract void playAutomaticMove(Player player);

}
