/*
 * Orders array indices by the int values they point to, so sorting makeIndexArray(n) with it gives
 * the indices in ascending value order without moving the values.
 */
package com.valdaren.android.cards.common.view;

import java.util.Comparator;

public class IntArrayIndexComparator implements Comparator<Integer>
{
	private int[] arr;
	
	public IntArrayIndexComparator(int[] arr) {
		this.arr = arr;
	}
	
	public static Integer[] makeIndexArray(int size) {
		Integer[] indexes = new Integer[size];
		for(int i = 0; i < size; i++) {
			indexes[i] = i;
		}
		return indexes;
	}

	/**
	 * For arr {30, 10, 20}, sorting indices {0, 1, 2} gives {1, 2, 0}; equal values compare as 0.
	 */
	@Override
	public int compare(Integer o1, Integer o2) {
		int v1 = arr[o1];
		int v2 = arr[o2];
		return v1 == v2 ? 0 : (v1 < v2 ? -1 : 1);
	}
}
