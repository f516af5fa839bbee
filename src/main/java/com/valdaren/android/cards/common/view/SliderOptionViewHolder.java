/*
 * Edits an integer option with a seek bar. The bar's range is offset so that progress 0 stands for
 * the editor model's minimum. The value label follows the thumb live, while the option is written
 * only when the user lifts the thumb. Values round down to a multiple of the step counted from the
 * minimum.
 */
package com.valdaren.android.cards.common.view;

import android.widget.SeekBar;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.options.OptionModel;
import com.valdaren.android.cards.common.model.options.OptionSliderEditorViewModel;

public class SliderOptionViewHolder extends AbstractOptionViewHolder implements SeekBar.OnSeekBarChangeListener
{
    private SeekBar slider;

    private TextView value;

    public SliderOptionViewHolder(Listener listener)
    {
        super(listener);
    }

    @Override
    protected void onViewSet()
    {
        slider = (SeekBar) view.findViewById(R.id.slider);
        slider.setOnSeekBarChangeListener(this);
        value = (TextView) view.findViewById(R.id.value);
    }

    @Override
    protected void onModelSet()
    {
        view.getResources();
        OptionSliderEditorViewModel editorViewModel = (OptionSliderEditorViewModel) model.getEditorViewModel();

        // The max is set before the progress, since the bar clamps progress to its current max.
        slider.setMax(editorViewModel.getMax() - editorViewModel.getMin());

        OptionModel optionModel = options.getModel().getOptionModel(editorViewModel.getOptionName());
        // Only integer options are supported; any other type throws.
        switch(optionModel.getType()) {
            case INTEGER:
                setValue(options.getInteger(editorViewModel.getOptionName()));
                // The label is also set directly, since setProgress reports no change when the
                // progress already has this value.
                value.setText("" + getValue());
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

    private void setValue(int value)
    {
        OptionSliderEditorViewModel editorViewModel = (OptionSliderEditorViewModel) model.getEditorViewModel();
        // Stores the value as an offset from the minimum: min 10 and value 25 give progress 15.
        slider.setProgress(value - editorViewModel.getMin());
    }

    private int getValue()
    {
        OptionSliderEditorViewModel editorViewModel = (OptionSliderEditorViewModel) model.getEditorViewModel();
        int min = editorViewModel.getMin();
        // Integer division snaps down to the step: min 10, step 5 and progress 7 give 1 step, so
        // 15.
        int delta = slider.getProgress() / editorViewModel.getStep();
        return delta * editorViewModel.getStep() + min;
    }


    //
    // OnSeekBarChangeListener implementation
    //

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        value.setText("" + getValue());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        OptionSliderEditorViewModel editorViewModel = (OptionSliderEditorViewModel) model.getEditorViewModel();
        // Written only here, so the option changes once per drag rather than on every progress
        // tick, and the setProgress in onModelSet never writes back.
        options.setInteger(editorViewModel.getOptionName(), getValue());
    }
}
