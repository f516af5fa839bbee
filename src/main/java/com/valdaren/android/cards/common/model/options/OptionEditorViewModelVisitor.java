package com.valdaren.android.cards.common.model.options;

/**
 * One method per kind of option editor, called back by OptionEditorViewModel.accept.
 */
public interface OptionEditorViewModelVisitor {

    void visit(OptionCheckBoxEditorViewModel viewModel);

    void visit(OptionChoiceEditorViewModel viewModel);

    void visit(OptionInputEditorViewModel viewModel);

    void visit(PayingOptionEditorViewModel viewModel);

    void visit(OptionSliderEditorViewModel viewModel);
}
