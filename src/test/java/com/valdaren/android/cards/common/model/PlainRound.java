package com.valdaren.android.cards.common.model;

import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.options.OptionsReader;

import java.util.Comparator;
import java.util.List;

/**
 * Smallest concrete round for tests: the deck is dealt one card at a time from the seat after the
 * dealer, a card ranks by its type and beats only cards of its own colour, and each card is worth
 * one point.
 */
public class PlainRound extends Round {

	public PlainRound(List<Player> players, List<Team> teams, Player dealer, Deck deck, IACardMotor motor, OptionsReader options) {
		super(players, teams, dealer, deck, motor, options, 0);
		comparator = new Comparator<Card>() {
			@Override
			public int compare(Card lhs, Card rhs) {
				if (lhs.equals(rhs)) {
					return 0;
				}
				return lhs.color == rhs.color && lhs.type.value > rhs.type.value ? 1 : -1;
			}
		};
	}

	@Override
	protected Round makeInstance() {
		return new PlainRound(null, null, null, null, null, null);
	}

	@Override
	protected Round nextRound() {
		Round round = new PlainRound(players, teams, getPlayerSitAfterPlayer(dealer, 1), deck, playCardMotor, optionsReader);
		round.setRandomGenerator(randomGenerator);
		return round;
	}

	@Override
	public boolean dealCards(Deck deck) {
		Player player = getPlayerSitAfterPlayer(dealer, 1);
		for (Card card : deck.cards) {
			player.cards.add(card);
			player = getPlayerSitAfterPlayer(player, 1);
		}
		return true;
	}

	@Override
	public float getCardPointsValue(Card card) {
		return 1;
	}

	@Override
	public int getCardPositionInColor(Card card) {
		return card.type.value;
	}

	@Override
	public int getHighestCardPositionInColor(CardColor color) {
		return CardType.Ace.value;
	}
}
