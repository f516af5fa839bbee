/*
 * Table seats, each with a fixed int code used for parcel storage; valueOf(int) finds a constant
 * by linear scan and returns null for unknown codes.
 */
package com.valdaren.android.cards.common.model;

import android.os.Parcel;

public enum PlayerPosition {
	
	None(0),
	South(1),
	SouthWest(2),
	West(3),
	NorthWest(4),
	North(5),
	NorthEast(6),
	East(7),
	SouthEast(8);
	
	public final int value;
	
	private PlayerPosition(int value) {
		this.value = value;
	}
	
	public static PlayerPosition valueOf(int type) {
		for (PlayerPosition t : PlayerPosition.values()) {
			if (t.value == type) {
				return t;
			}
		}
		return null;
	}
	
	public static PlayerPosition readFromParcel(Parcel in) {
		return in == null ? null : valueOf(in.readInt());
	}
	
	public static void writeToParcel(PlayerPosition value, Parcel out) {
		// Null is written as -1, which valueOf turns back into null because no constant uses -1.
		out.writeInt(value == null ? -1 : value.value);
	}
}
