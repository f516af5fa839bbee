/*
 * Binds a boolean option to a checkbox. The box shows the stored value of the option named by the
 * model's checkbox editor model, and each user toggle writes the new state back into Options under
 * that name.
 */
package com.valdaren.android.cards.common.view;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.options.OptionCheckBoxEditorViewModel;

public class CheckboxOptionViewHolder extends AbstractOptionViewHolder implements CompoundButton.OnCheckedChangeListener {
	protected CheckBox checkBox;

	public CheckboxOptionViewHolder(AbstractOptionViewHolder.Listener listener) {
		super(listener);
	}

	@Override
	protected void onViewSet() {
		this.checkBox = (CheckBox) this.view.findViewById(R.id.checkbox);
	}

	@Override
	protected void onModelSet() {
		// The listener is detached while the box is set from the model, so rebinding does not
		// write the value back as if the user had toggled it.
		this.checkBox.setOnCheckedChangeListener(null);
		this.checkBox.setChecked(this.getModelValue());
		this.checkBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		OptionCheckBoxEditorViewModel editorModel = (OptionCheckBoxEditorViewModel) this.model
				.getEditorViewModel();
		this.options.setBoolean(editorModel.getOptionName(), isChecked);
	}

	protected String getOptionName() {
		OptionCheckBoxEditorViewModel editorModel = (OptionCheckBoxEditorViewModel) this.model
				.getEditorViewModel();
		return editorModel.getOptionName();
	}

	protected boolean getModelValue() {
		return this.options.getBoolean(this.getOptionName());
	}
}
