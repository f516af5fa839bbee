/*
 * A callback that receives one value of type T.
 */
package com.sysalix.android.commons.d.c;

public interface ValueConsumer<T> {
	void accept(T value);
}
