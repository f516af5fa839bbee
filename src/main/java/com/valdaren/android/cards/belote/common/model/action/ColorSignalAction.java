package com.valdaren.android.cards.belote.common.model.action;

import android.util.Log;

import com.valdaren.android.cards.belote.common.model.BeloteTeam;
import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.belote.common.model.Direction;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ColorSignalAction implements IAAction<Card> {
	private static final String logTag = ColorSignalAction.class.getSimpleName();

	public ColorSignalAction() {
		super();
	}

	@Override
	public Card performAction(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		return chooseColorSignalCard(player, round, availableCards, currentEvaluationCandidates);
	}

	/**
	 * Chooses a low card in a color to signal to the teammate, following the team's signalling direction
	 * and the cards the teammate has declared.
	 * 
	 * @param availableCards
	 * @return null if no signal card can be played
	 */
	public Card chooseColorSignalCard(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		Card cardToPlay = null;
		BltPlayer teammate = ((BltPlayer) player).getTeammate();
		BiddingRound biddingRound = (BiddingRound) round;
		BeloteTeam playerTeam = (BeloteTeam) player.currentTeam;
		CardColor callColor = CardColor.None;

		// Direction.None means the team does not signal, so no card is played.
		if (playerTeam.direction == Direction.None) {
			return null;
		}
		// Without cards declared by the teammate, callColor stays None and the result is null.
		if (teammate.declaredCards.size() > 0) {
			List<CardColor> playableColors = new LinkedList<CardColor>();

			// This order decides which color the indirect fallback takes first.
			for (CardColor color : new CardColor[] { CardColor.Spade, CardColor.Diamond, CardColor.Heart, CardColor.Club }) {
				if (color == biddingRound.contract.color || round.getNbTimeColorHasBeenPlayed(color) > 0 || CardUtil.countByColor(availableCards, color) == 0 || player.isMasterAtColor(color)) {
					// skip trump, already played, missing or already mastered colors
					continue;
				}
				// When even the lowest card held is at position 6 or above, the color is called
				// always if our team holds the lead bid. Otherwise it is called only on an odd
				// random value; % keeps the sign, so a negative odd value also passes.
				if (round.getCardPositionInColor(CardUtil.getLowestCardOfColor(player.cards, color, biddingRound)) >= 6) {
					// unless the bid is ours, only call it half of the time
					if (!(player.isInSameTeam(biddingRound.leadBidder) || round.getRandomGenerator().rand() % 2 != 0)) {
						continue;
					}
				}
				Card cardInColor = CardUtil.getHighestCardOfColor(round.playedCards, color, biddingRound);
				if (cardInColor != null) {
					if (round.getCardPositionInColor(cardInColor) == 7) { // position 7 already played
						continue;
					}
				}

				// skip if an opponent is master in that color
				boolean hasOpponentMasterInColor = false;
				for (Player opponent : player.getOpponents()) {
					if (player.isPlayerMasterAtColor(opponent, color)) {
						hasOpponentMasterInColor = true;
						break;
					}
				}
				if (!hasOpponentMasterInColor) {
					// teammate has not declared the card of position 6 in that color
					if (CardUtil.filterByColorAndPosition(teammate.declaredCards, color, 6, biddingRound) == null) {
						playableColors.add(color);
					}
				}
			}

			List<CardColor> teammateDeclaredColors = new LinkedList<CardColor>();
			// Distinct colors of the teammate's declared cards, in the order first declared;
			// earlier colors are preferred below.
			for (Card card : teammate.declaredCards) {
				if (!teammateDeclaredColors.contains(card.color)) {
					teammateDeclaredColors.add(card.color);
				}
			}
			Log.d(logTag, "Playable colors : " + playableColors);
			Log.d(logTag, "Discarded colors : " + teammateDeclaredColors);

			if (playerTeam.direction == Direction.Direct) {
				Log.d(logTag, "Direct call");
				for (CardColor color : teammateDeclaredColors) {
					Log.d(logTag, "Trying color : " + color);
					if (playableColors.contains(color)) {
						callColor = color;
						Log.d(logTag, "Can play color : " + color);
						break;
					}
				}
			} else {
				Log.d(logTag, "Indirect call");
				for (int i = 0; i < teammateDeclaredColors.size(); i++) {
					CardColor discardedColor = teammateDeclaredColors.get(i);
					// The indirect call asks for the opposite color of each declared one.
					CardColor wantedColor = biddingRound.oppositeColor(discardedColor);

					Log.d(logTag, "Want color : " + wantedColor);

					if (playableColors.contains(wantedColor)) {
						callColor = wantedColor;
						break;
					} else {
						// The declared color itself is dropped from the options on the first pass
						// always. Later it is dropped only while more than one option remains, so
						// the list is never emptied by this step.
						if (i == 0 || playableColors.size() > 1) {
							// always remove the most requested unless this is the last option left
							playableColors.remove(discardedColor);
						}
					}
				}
				if (callColor == CardColor.None && playableColors.size() > 0) {
					// no preference, take the first playable color
					callColor = playableColors.get(0);
				}
			}
		}

		if (callColor != CardColor.None) {
			// The signal uses the lowest card of the called color.
			cardToPlay = CardUtil.getLowestCardOfColor(availableCards, callColor, biddingRound);
		} else {
			cardToPlay = null;
		}
		return cardToPlay;
	}
}
