/*
 * List adapter whose rows all use one layout. A spec is requested from the factory for every view
 * that has to be created, and the view is inflated from the spec's layout with its holder stored
 * as the tag. getView reuses recycled views and passes each row's model to the tagged holder when
 * there is one.
 */
package com.sysalix.android.commons.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysalix.android.commons.g.Factory;

import java.util.List;

public class SingleTypeAdapter<T> extends BaseAdapter {
	private final Context context;
	private final Factory<ItemSpec<T>> specProvider;
	private List<T> items;

	public SingleTypeAdapter(Context context, Factory<ItemSpec<T>> specProvider) {
		this.context = context;
		this.specProvider = specProvider;
	}

	/**
	 * Keeps the caller's list reference and tells attached list views to refresh; null shows an
	 * empty list.
	 */
	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	private T getItemAt(int position) {
		return (T) getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = createView();
		}

		T model = getItemAt(position);

		if (view != null) {
			ItemHolder holder = (ItemHolder) view.getTag();
			if (holder != null) {
				holder.setModel(model);
			}
		}

		return view;
	}

	private View createView() {
		View view = null;
		ItemSpec<T> spec = specProvider.newInstance();
		int layoutRes = spec.getLayoutRes();
		ItemHolder<T> holder = spec.getHolder();
		// A layout id of 0 yields no view, and getView then returns null for the row.
		if (layoutRes != 0) {
			view = View.inflate(context, layoutRes, null);
			if (holder != null) {
				holder.setView(view);
				view.setTag(holder);
			}
		}
		return view;
	}
}
