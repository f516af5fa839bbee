/*
 * Converts one value of type K into a value of type V.
 */
package com.sysalix.android.commons.d.b;

public interface Mapper<K, V> {
	V get(K from);
}
