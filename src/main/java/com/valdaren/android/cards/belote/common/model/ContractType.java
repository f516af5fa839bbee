package com.valdaren.android.cards.belote.common.model;

/**
 * Types de contrat : en couleur, SA, TA ou aucun.
 */
public enum ContractType {
	/** Contrat en couleur */
	Color,
	/**
	 * None is declared last; BeloteCard.isNoType tests for it.
	 */
	SA,
	TA,
	/** Aucun type de contrat */
	None
}
