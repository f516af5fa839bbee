package com.valdaren.android.cards.common.model;

public enum PlayerType {

	Human("human"), IA("ia");

	/**
	 * Lower-case name sent with analytics events.
	 */
	public final String name;

	private PlayerType(String name) {
		this.name = name;
	}
}
