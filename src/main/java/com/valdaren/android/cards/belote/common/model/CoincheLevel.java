package com.valdaren.android.cards.belote.common.model;

/**
 * Niveau de coinche actuel du contrat.
 */
public enum CoincheLevel {
	/** Aucune coinche */
	None,
	/** Le contrat a été coinché */
	Coinche,
	/** Le contrat a été surcoinché */
	Surcoinche;

}
