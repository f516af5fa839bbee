package com.valdaren.android.cards.common.model;

/**
 * O32, O52, O78: cards in the deck (see Deck.ofType). O53 and O54 add one or two jokers, Jokers
 * holds the jokers alone and Compound is a deck made of other decks.
 */
public enum DeckType {
	O32, O52, O53, O54, O78, Jokers, Compound
}
