package com.sysalix.android.commons.widget;

/**
 * Pairs a layout resource with the holder attached to views inflated from it. A layout of 0 means
 * no view is inflated.
 */
public class ItemSpec<T> {
	private final int layoutRes;
	private final ItemHolder<T> presenter;

	private ItemSpec(int layoutRes, ItemHolder<T> presenter) {
		this.layoutRes = layoutRes;
		this.presenter = presenter;
	}

	public static <T> ItemSpec<T> of(int layoutRes, ItemHolder<T> presenter) {
		return new ItemSpec<>(layoutRes, presenter);
	}

	public int getLayoutRes() {
		return layoutRes;
	}

	public ItemHolder<T> getPresenter() {
		return presenter;
	}
}
