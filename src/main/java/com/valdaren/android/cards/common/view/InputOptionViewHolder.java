/*
 * Edits one string option through an EditText. When a model is bound, the field shows the option's
 * current value, and the typed text is written back to the options only when the field loses
 * focus. The text change callbacks do nothing.
 */
package com.valdaren.android.cards.common.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.options.OptionInputEditorViewModel;

public class InputOptionViewHolder extends AbstractOptionViewHolder implements TextWatcher, View.OnFocusChangeListener {
	
	private EditText inputView;

	public InputOptionViewHolder(AbstractOptionViewHolder.Listener listener) {
		super(listener);
	}

	@Override
	protected void onViewSet() {
		this.inputView = (EditText)view.findViewById(R.id.input);
	}
	
	@Override
	protected void onModelSet() {
		OptionInputEditorViewModel inputModel = (OptionInputEditorViewModel)model.getEditorViewModel();
		// Removing the watcher before setText keeps the programmatic fill from reaching this
		// watcher; it is added back afterwards.
		inputView.removeTextChangedListener(this);
		inputView.setText(options.getString(inputModel.getOptionName()));
		inputView.addTextChangedListener(this);
		inputView.setOnFocusChangeListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Saving only on focus loss means text typed while the field still has focus is not yet in
		// the options.
		if(!hasFocus) {
			OptionInputEditorViewModel inputModel = (OptionInputEditorViewModel)model.getEditorViewModel();
			options.setString(inputModel.getOptionName(), inputView.getText().toString());
		}
	}

}
