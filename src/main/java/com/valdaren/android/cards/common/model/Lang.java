/*
 * Enum constants, each paired with a fixed integer code; fromValue searches linearly back from
 * code to constant and returns null for unknown codes.
 */
package com.valdaren.android.cards.common.model;

public enum Lang
{
	auto(0),
	en(1),
	fr(2),
	de(3),
	it(4),
	nl(5),
	;

	public final int value;
	
	Lang(int v)
	{
		value = v;
	}
	
	public static Lang fromValue(int v)
	{
		Lang result = null;
		for(Lang l : values())
		{
			if (l.value == v)
			{
				result = l;
				break;
			}
		}
		return result;
	}
}
