package com.valdaren.android.cards.belote.common.model;

/**
 * Phases d'annonce du contrat dans un tour de belote.
 */
public enum ContractPhase {
	/**
	 * Declaration order is not the bidding order: Second is declared after Done and Cancel.
	 */
	None,
	First,
	Done,
	Cancel,
	Second,
	SA,
	TA,
	Coinche,
	Surcoinche
}
