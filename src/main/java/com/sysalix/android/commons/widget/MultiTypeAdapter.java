/*
 * List adapter whose rows can use different layouts. A position is mapped through positionIndex to
 * an index in the item list, typeLookup maps the model there to a view type, and that type picks
 * an ItemSpec from specs. New views are inflated from the spec's layout, with its holder stored as
 * the view tag. getView then hands the model to that holder and, when present, to the binder.
 */
package com.sysalix.android.commons.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysalix.android.commons.d.b.Mapper;

import java.util.List;

public class MultiTypeAdapter<T> extends BaseAdapter {
	private final Context context;
	/**
	 * Maps adapter positions to indices in items, and must give a valid index for every position
	 * below getCount; for example, 0→2 shows items[2] in the first row.
	 */
	private final Mapper<Integer, Integer> positionIndex;
	private final int viewTypeCount;
	private final Mapper<T, Integer> typeLookup;
	private final Mapper<Integer, ItemSpec<T>> specs;
	private List<T> items;
	private final ItemBinder<T> binder;

	public MultiTypeAdapter(Context context, Mapper<Integer, Integer> positionIndex, int viewTypeCount,
							Mapper<T, Integer> typeLookup, Mapper<Integer, ItemSpec<T>> specs, ItemBinder binder) {
		this.context = context;
		this.positionIndex = positionIndex;
		this.viewTypeCount = viewTypeCount;
		this.typeLookup = typeLookup;
		this.specs = specs;
		this.binder = binder;
	}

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
		if (items == null) {
			return null;
		} else {
			Integer modelIndex = positionIndex.get(position);
			if (modelIndex == null) {
				positionIndex.get(position);
			}
			return items.get(modelIndex);
		}
	}

	private T getItemAt(int position) {
		return (T) getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		// ListView recycles views per type, so this value must lie in 0..viewTypeCount-1 and must
		// agree with the spec createView picks for the same model.
		return typeLookup.get(getItemAt(position));
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		T model = getItemAt(position);
		// A recycled view comes from the same type, so its tag already holds a matching holder;
		// only a missing view needs inflating.
		if (view == null) {
			view = createView(model);
		}

		if (view != null) {
			ItemHolder holder = (ItemHolder) view.getTag();
			holder.setModel(model);
            if ( binder != null ) {
                binder.bind(position, view, model);
            }
		}

		return view;
	}


	private View createView(T model) {
		Integer type = typeLookup.get(model);
		if (type == null) {
			return null;
		}

		ItemSpec<T> spec = specs.get(type);
		int layoutRes = spec.getLayoutRes();
		ItemHolder<T> holder = spec.getHolder();
		View view = null;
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
