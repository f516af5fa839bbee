/*
 * An editor description that holds only an option name. accept calls the visitor's visit overload
 * for this type.
 */
package com.valdaren.android.cards.common.model.options;

public class OptionInputEditorViewModel extends OptionEditorViewModel {

    private final String optionName;

    public OptionInputEditorViewModel(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionName() {
        return optionName;
    }

    @Override
    public void accept(OptionEditorViewModelVisitor visitor) {
        visitor.visit(this);
    }

}
