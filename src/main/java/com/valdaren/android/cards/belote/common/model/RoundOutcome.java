package com.valdaren.android.cards.belote.common.model;

/**
 * Resultat d'un tour de jeu de belote.
 */
public enum RoundOutcome {
	/**
	 * One of three outcomes, stored in BeloteRoundResult.outcome through setRoundOutcome.
	 */
	Done,
	Failed,
	Litige
}
