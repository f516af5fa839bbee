/*
 * Feeds a list view with one row per statistic: setModel supplies the stat view models and the
 * reader they compute from, and getView computes each row's result when the row is bound, formats
 * it with the injected mapper and hands the label resource and text to a StatViewHolder kept as
 * the row's tag.
 */
package com.valdaren.android.cards.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysalix.android.commons.d.b.Mapper;
import com.valdaren.android.cards.common.model.stats.StatResult;
import com.valdaren.android.cards.common.model.stats.StatViewModel;
import com.valdaren.android.cards.common.model.stats.StatsReader;
import com.valdaren.android.cards.common.model.stats.StatsViewModel;

import java.util.List;

public class StatsAdapter extends BaseAdapter {

	private final Context context;
	
	private final int viewResId;
	
	private final Mapper<StatResult, String> statFormatter;

	private List<StatViewModel> statsViewModels;
	private StatsReader statsReader;
	
	public StatsAdapter(Context context, int viewResId, Mapper<StatResult, String> statFormatter) {
		this.context = context;
		this.viewResId = viewResId;
		this.statFormatter = statFormatter;
	}
	
	/**
	 * Does not notify observers; when the adapter is already attached, call notifyDataSetChanged
	 * after this so the list redraws.
	 */
	public void setModel(StatsViewModel viewModel, StatsReader statsReader) {
		this.statsViewModels = viewModel.getViewModels();
		this.statsReader = statsReader;
	}

	@Override
	public int getCount() {
		// Zero rows until setModel has run, so getItem and getView are not reached while the list
		// is still null.
		return statsViewModels == null ? 0 : statsViewModels.size();
	}

	@Override
	public Object getItem(int position) {
		return statsViewModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row views are reused: only a fresh inflation creates a holder, and a recycled view
		// brings its holder along in the tag.
		if (convertView == null) {
	        LayoutInflater inflater = LayoutInflater.from(context);
	        convertView = inflater.inflate(viewResId, null);
	        convertView.setTag(new StatViewHolder(convertView));
		}
		StatViewHolder holder = (StatViewHolder) convertView.getTag();

		StatViewModel viewModel = (StatViewModel) getItem(position);
		int labelResId = viewModel.getLabelResId();
		// The stat is recomputed from the reader every time the row is bound, including when a
		// scrolled row comes back.
		StatResult statResult = viewModel.getComputer().compute(statsReader);

		holder.setModel(labelResId, statFormatter.get(statResult));
		
		return convertView;
	}
}
