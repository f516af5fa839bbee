/*
 * A check-box editor for a paid option, carrying a PayingOptionViewHolder listener that is asked
 * when a purchase should start.
 */
package com.valdaren.android.cards.common.model.options;

import com.valdaren.android.cards.common.view.PayingOptionViewHolder;

/**
 * Special option editor view model for paying options.
 */
public class PayingOptionEditorViewModel extends OptionCheckBoxEditorViewModel {

    private final PayingOptionViewHolder.OnShouldStartPurchaseListener onShouldStartPurchaseListener;

    public PayingOptionEditorViewModel(String optionName, PayingOptionViewHolder.OnShouldStartPurchaseListener onShouldStartPurchaseListener) {
        super(optionName);
        this.onShouldStartPurchaseListener = onShouldStartPurchaseListener;
    }

    /**
     * This override is needed so visitors receive the paid type. The inherited accept would call
     * the OptionCheckBoxEditorViewModel overload of visit, because overloads are chosen by static
     * type.
     */
    @Override
    public void accept(OptionEditorViewModelVisitor visitor) {
        visitor.visit(this);
    }

    public PayingOptionViewHolder.OnShouldStartPurchaseListener getOnShouldStartPurchaseListener() {
        return this.onShouldStartPurchaseListener;
    }

}
