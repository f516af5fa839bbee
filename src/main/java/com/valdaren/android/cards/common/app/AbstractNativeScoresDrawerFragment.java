/*
 * Builds the scores drawer view from static native queries. It first builds a totals row that
 * flags the winning player. It then builds a table with one header per player name, filled cell by
 * cell by the subclass's writePlayerScore for each round and player. Finally it scrolls the table
 * to its last entry once the view has been laid out.
 */
package com.valdaren.android.cards.common.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.view.DrawerDataTableViewHolder;

public abstract class AbstractNativeScoresDrawerFragment extends AbstractDrawerFragment {

	protected DrawerDataTableViewHolder scores;
	protected DrawerDataTableViewHolder.RowHolder totals;
	protected TextView subTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		FragmentActivity activity = getActivity();
		AbstractApplication.from(activity);

		View view = View.inflate(activity, R.layout.scores, null);
		subTitle = (TextView) view.findViewById(R.id.drawer_subtitle);
		int nbRound = AbstractNativeGameFragment.nbrounds();
		int nbPlayer = AbstractNativeGameFragment.nbplayers();
		subTitle.setVisibility(View.GONE);

		// The totals row has one cell per player.
		totals = new DrawerDataTableViewHolder.RowHolder(nbPlayer, view.findViewById(R.id.scores_total));
		
		int winning = AbstractNativeGameFragment.winning();
		
		for (int p = 0; p < nbPlayer; p++) {
			// The score is truncated to int, so 12.7 shows as "12". The middle argument is 1 only
			// for the column whose index equals the winner returned by winning().
			totals.setCell(p, winning == p ? 1 : 0, String.valueOf((int)AbstractNativeGameFragment.scoreof(p)));
			
		}

		scores = new DrawerDataTableViewHolder(view.findViewById(R.id.scores_table));

		// create the table layout with the headers.
		scores.setColumns(nbPlayer);
		for (int i = 0; i < nbPlayer; i++) {
			scores.addHeader(AbstractNativeGameFragment.playername(i));
		}
		for (int r = 0; r < nbRound; r++) {
			for (int c = 0; c < nbPlayer; c++) {
				writePlayerScore(scores, r, c);
			}
		}
		// Posted so the selection is applied after the table is laid out; getSize() - 1 targets
		// the last entry.
		view.post(new Runnable() {
			@Override
			public void run() {
				scores.setSelection(scores.getSize() - 1);
			}
		});

		return view;
	}

	protected abstract void writePlayerScore(DrawerDataTableViewHolder scoresTab, int round, int player);
}
