package com.valdaren.android.cards.common.model.options;

/**
 * Editor model for an option chosen from a list. Labels and values come from two separate resource
 * ids.
 */
public class OptionChoiceEditorViewModel extends OptionEditorViewModel {

    private final String optionName;

    /**
     * Resource id for labels of choices.
     */
    private final int labelsResId;

    /**
     * Resource id for option values of choices.
     */
    private final int valuesResId;

    public OptionChoiceEditorViewModel(String optionName, int labelsResId, int valuesResId) {
        super();
        this.optionName = optionName;
        this.labelsResId = labelsResId;
        this.valuesResId = valuesResId;
    }

    public String getOptionName() {
        return optionName;
    }

    /**
     *
     * @return Resource id for labels of choices.
     */
    public int getLabelsResId() {
        return labelsResId;
    }

    /**
     *
     * @return Resource id for option values of choices.
     */
    public int getValuesResId() {
        return valuesResId;
    }

    @Override
    public void accept(OptionEditorViewModelVisitor visitor) {
        // Each subclass overrides accept so that the visitor overload for its own type is chosen.
        visitor.visit(this);
    }

}
