/*
 * An editor description for a slider, carrying the option name and the minimum, maximum and step
 * values the editor offers. These values are stored as given, without any range checks. accept
 * dispatches to the visitor's overload for this type.
 */
package com.valdaren.android.cards.common.model.options;

public class OptionSliderEditorViewModel  extends OptionEditorViewModel {

    private final String optionName;

    private final int minValue;

    private final int maxValue;

    private final int stepValue;

    public OptionSliderEditorViewModel(String optionName, int min, int max, int step) {
        super();
        this.optionName = optionName;
        this.minValue = min;
        this.maxValue = max;
        this.stepValue = step;
    }

    public String getOptionName() {
        return this.optionName;
    }

    public int getMin() {
        return this.minValue;
    }

    public int getMax() {
        return this.maxValue;
    }

    public int getStep() {
        return this.stepValue;
    }

    @Override
    public void accept(OptionEditorViewModelVisitor visitor) {
        visitor.visit(this);
    }

}
