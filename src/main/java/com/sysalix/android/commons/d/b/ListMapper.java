/*
 * Applies a mapper to each list element and returns a new ArrayList in the same order.
 */
package com.sysalix.android.commons.d.b;

import java.util.ArrayList;
import java.util.List;

public class ListMapper {

	public static final <K, V> List<V> map(Mapper<K, V> mapper, List<K> list) {
		final List<V> mappedList = new ArrayList<V>(list.size());

		for (K object : list) {
			mappedList.add(mapper.get(object));
		}

		return mappedList;
	}

}
