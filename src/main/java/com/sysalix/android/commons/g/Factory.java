/*
 * Supplies an instance of T through newInstance.
 */
package com.sysalix.android.commons.g;

public interface Factory<T> {
	T newInstance();
}
