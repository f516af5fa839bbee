package com.valdaren.android.cards.belote.common.model;

/**
 * Style de jeu.
 */
public enum PlayStyle {
	/**
	 * None and Auto are distinct values; both go through setPlayStyle and getPlayStyle.
	 */
	None,
	Aggressive,
	Defensive,
	Normal,
	Auto;
}
