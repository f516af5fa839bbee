/*
 * A mapper that returns the same object it receives.
 */
package com.sysalix.android.commons.d.b;

public class IdentityMapper<T> implements Mapper<T, T> {

	@Override public T get(T from) {
		return from;
	}

}
