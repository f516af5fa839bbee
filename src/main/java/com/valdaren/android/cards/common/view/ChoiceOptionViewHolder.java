/*
 * Shows the current value of a choice option as the label of one button and reports clicks on that
 * button to the listener. When a model is set, the option's current value is turned into a string
 * and looked up in a resource array of allowed values. The label at the same index in a parallel
 * labels array becomes the button text.
 */
package com.valdaren.android.cards.common.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.options.OptionChoiceEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionModel;
import com.valdaren.android.cards.common.model.options.OptionViewModel;

public class ChoiceOptionViewHolder extends AbstractOptionViewHolder<ChoiceOptionViewHolder.Listener>
implements View.OnClickListener {

	public interface Listener extends AbstractOptionViewHolder.Listener {
	    public void onChoiceClicked(OptionViewModel model);
	}

	private Button choiceView;

	public ChoiceOptionViewHolder(Listener listener) {
		super(listener);
	}

	@Override protected void onViewSet() {
	    // onModelSet writes to this button, so a view has to be set before a model.
	    this.choiceView = (Button) view.findViewById(R.id.choice);
	    choiceView.setOnClickListener(this);
	}

    @Override protected void onModelSet() {
        Resources r = view.getResources();
        OptionChoiceEditorViewModel editorModel = (OptionChoiceEditorViewModel) model.getEditorViewModel();
        String[] values = r.getStringArray(editorModel.getValuesResId());
        String[] labels = r.getStringArray(editorModel.getLabelsResId());
        OptionModel optionModel = this.options.getModel().getOptionModel(editorModel.getOptionName());
        String currentValue;
        // Only STRING and INTEGER options can be shown and any other type throws; an INTEGER
        // option holding 2 becomes "2".
        switch(optionModel.getType()) {
            case STRING:
                currentValue = options.getString(editorModel.getOptionName());
                break;
            case INTEGER:
                currentValue = options.getInteger(editorModel.getOptionName()).toString();
                break;
            default:
                throw new UnsupportedOperationException();
        }
        // With values {"1","2","3"} and labels {"One","Two","Three"}, "2" gives index 1 and the
        // text "Two"; a value that is not found leaves the previous text in place.
        int currentIdx = getPosition(currentValue, values);
        if(currentIdx != -1) {
            choiceView.setText(labels[currentIdx]);
        }
    }

    /**
     * Linear search that returns the first matching index, or -1; a null currentValue matches
     * nothing because equals(null) is false.
     */
    private static int getPosition(String currentValue, String[] values) {
        for(int i=0;i<values.length;i++) {
            if(values[i].equals(currentValue)) {
                return i;
            }
        }
        return -1;
    }

    @Override public void onClick(View v) {
	    if(v == choiceView) {
	        listener.onChoiceClicked(model);
	    }
	    // The superclass sees every click, including one on the choice button after the listener
	    // was told.
	    super.onClick(v);
	}
}
