/*
 * An editor description for an option edited as a check box, holding the option's name. accept
 * dispatches to the visitor's overload for this type.
 */
package com.valdaren.android.cards.common.model.options;

public class OptionCheckBoxEditorViewModel extends OptionEditorViewModel {

    private final String optionName;

    public OptionCheckBoxEditorViewModel(String optionName) {
        super();
        this.optionName = optionName;
    }

    public String getOptionName() {
        return this.optionName;
    }

    @Override
    public void accept(OptionEditorViewModelVisitor visitor) {
        visitor.visit(this);
    }

}
