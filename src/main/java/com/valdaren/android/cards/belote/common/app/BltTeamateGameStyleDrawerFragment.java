/*
 * Drawer panel that lists the play styles from a string-array resource, marks the one stored in
 * the options under "teamateGameStyle", and saves a new style whenever a row is tapped.
 * onCreateView builds one Choice per array entry and hands the list to a SingleTypeAdapter that
 * uses this fragment as its row factory. It then selects the stored style. The two switch methods
 * translate between list positions and PlayStyle values, so the array order and both switches must
 * agree. Selection state is held twice, in the selection index and in each Choice's selected flag,
 * and select keeps the two in step.
 */
package com.valdaren.android.cards.belote.common.app;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysalix.android.commons.g.Factory;
import com.sysalix.android.commons.widget.ItemSpec;
import com.sysalix.android.commons.widget.ItemHolder;
import com.sysalix.android.commons.widget.SingleTypeAdapter;
import com.valdaren.android.cards.belote.common.R2;
import com.valdaren.android.cards.belote.common.model.PlayStyle;
import com.valdaren.android.cards.common.app.AbstractApplication;
import com.valdaren.android.cards.common.app.AbstractDrawerFragment;
import com.valdaren.android.cards.common.data.options.OptionsEditor;
import com.valdaren.android.cards.common.model.Game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BltTeamateGameStyleDrawerFragment extends AbstractDrawerFragment implements AdapterView.OnItemClickListener,
		Factory<ItemSpec<BltTeamateGameStyleDrawerFragment.Choice>> {
	private List<Choice> choices;
	private ListView listView;
	/**
	 * Index of the highlighted choice, or -1 for none; select compares against it to skip updates
	 * that change nothing.
	 */
	private int selection = -1;
	private SingleTypeAdapter<Choice> adapter;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		final FragmentActivity context = getActivity();
		final View view = View.inflate(context, R2.Layout.teamate_gamestyle, null);

		Resources res = getResources();

		final AbstractApplication<? extends Game> app = AbstractApplication.from(context);

		this.listView = (ListView) view.findViewById(R2.Id.gamestyle_list);

		final List<String> styleNames = Arrays.asList(res.getStringArray(R2.Array.game_styles));
		this.choices = new ArrayList<Choice>();
		// Reset to -1 before the choices are rebuilt, so that select below sees the stored style
		// as a change and marks its row even when the view is recreated.
		this.selection = -1;
		for (String style : styleNames) {
			// The position equals the list index the choice is about to take, so entries are
			// numbered 0, 1, 2 and on in array order.
			int position = choices.size();
			this.choices.add(new Choice(position, style));
		}
		this.adapter = new SingleTypeAdapter<Choice>(view.getContext(), this);
		this.adapter.setItems(this.choices);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(this);
		this.listView.setVerticalScrollBarEnabled(false);
		// The saved option holds an enum constant name; valueOf throws IllegalArgumentException if
		// it matches no constant.
		PlayStyle style = PlayStyle.valueOf(app.getOptions().getString("teamateGameStyle"));
		select(getPosition(style));
		return view;
	}

	/**
	 * Maps a style to its list row; None or any other unlisted value yields -1, which select
	 * treats as no selection.
	 */
	private int getPosition(PlayStyle style) {
		switch (style) {
		case Aggressive:
			return 0;
		case Normal:
			return 1;
		case Defensive:
			return 2;
		case Auto:
			return 3;
		default:
			break;
		}
		return -1;
	}

	/**
	 * Inverse of getPosition: position 2 gives Defensive, and getPosition(Defensive) gives 2 back;
	 * positions outside 0 to 3 give None.
	 */
	private PlayStyle getGameStyle(int position) {
		switch (position) {
		case 0:
			return PlayStyle.Aggressive;
		case 1:
			return PlayStyle.Normal;
		case 2:
			return PlayStyle.Defensive;
		case 3:
			return PlayStyle.Auto;
		default:
			break;
		}
		return PlayStyle.None;
	}

	/**
	 * Moves the highlight by clearing the previous choice's flag, setting the new one and
	 * refreshing the adapter; passing the current index does nothing, and -1 clears the highlight
	 * without selecting another row.
	 */
	private void select(int index) {
		if (this.selection != index) {
			if (this.selection != -1) {
				this.choices.get(this.selection).select(false);
			}
			this.selection = index;
			if (index != -1) {
				this.choices.get(index).select(true);
			}
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The highlight is updated first, then the style is saved under the same key that
		// onCreateView reads, so reopening the drawer shows this choice.
		select(position);

		final AbstractApplication<? extends Game> app = AbstractApplication.from(getActivity());
		final OptionsEditor editor = app.getOptionsEditor();
		editor.setString("teamateGameStyle", getGameStyle(position).toString());
		editor.save();
	}

	public static class ChoiceHolder implements ItemHolder<Choice> {
		public TextView label;
		public View row;

		public ChoiceHolder() {
		}

		/**
		 * bit is position % 2, so odd rows (1, 3) get the row color and even rows (0, 2) stay
		 * transparent.
		 */
		public void setParity(final int bit) {
			this.row.setBackgroundColor(bit == 1 ? this.row.getResources().getColor(R2.Color.even_data_row_color) : Color.TRANSPARENT);
		}

		@Override
		public void setView(final View view) {
			this.row = view;
			this.label = (TextView) this.row.findViewById(R2.Id.choice_label);
		}

		@Override
		public void setModel(final Choice model) {
			setParity(model.position % 2);
			this.label.setText(model.label);
			// The selected choice is drawn with a disabled label and every other choice with an
			// enabled one.
			this.label.setEnabled(!model.selected);
		}
	}

	@Override
	public ItemSpec<Choice> newInstance() {
		return ItemSpec.of(R2.Layout.game_drawer_choice_item, new ChoiceHolder());
	}

	/**
	 * One list row; position is fixed at creation and drives both row striping and the style
	 * mapping, and selected is its only mutable state.
	 */
	public static class Choice {
		public final int position;
		public final String label;
		public boolean selected = false;

		public Choice(final int position, final String label) {
			this.position = position;
			this.label = label;
		}

		public void select(boolean selected) {
			this.selected = selected;
		}
	}
}
