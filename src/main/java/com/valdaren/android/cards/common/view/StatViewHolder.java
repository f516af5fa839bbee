package com.valdaren.android.cards.common.view;

import android.view.View;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;

/**
 * Holds the label and value views of one stat row; kept as the row's tag.
 */
public class StatViewHolder {

	private final TextView labelView;
	private final TextView valueView;

	public StatViewHolder(View row) {
		this.labelView = (TextView) row.findViewById(R.id.label);
		this.valueView = (TextView) row.findViewById(R.id.value);
	}

	public void setModel(int labelResId, String value) {
		labelView.setText(labelResId);
		valueView.setText(value);
	}
}
