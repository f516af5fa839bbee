/*
 * Immutable pairing of a layout resource and the holder the adapters attach to views inflated from
 * it. A layout id of 0 makes the adapters create no view.
 */
package com.sysalix.android.commons.widget;

public class ItemSpec<T> {
	private final int layoutRes;
	private final ItemHolder<T> holder;

	private ItemSpec(int layoutRes, ItemHolder<T> holder) {
		this.layoutRes = layoutRes;
		this.holder = holder;
	}

	public static <T> ItemSpec<T> of(int layoutRes, ItemHolder<T> holder) {
		return new ItemSpec<>(layoutRes, holder);
	}

	public int getLayoutRes() {
		return layoutRes;
	}

	public ItemHolder<T> getHolder() {
		return holder;
	}
}
