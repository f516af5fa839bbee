/*
 * Turns a checkbox option into a purchase trigger. Checking the box asks the editor view model's
 * purchase listener to start a flow for this option, passing the checkbox's context as an
 * Activity. The flow reports back through onPurchaseFlowFinishedListener: success locks the box
 * checked, failure unchecks it. Unchecking starts nothing, and an option that is already true when
 * its model is set is locked at once.
 */
package com.valdaren.android.cards.common.view;

import android.app.Activity;
import android.widget.CompoundButton;

import com.valdaren.android.cards.common.model.options.PayingOptionEditorViewModel;

public class PayingOptionViewHolder extends CheckboxOptionViewHolder
{
    //
    // onPurchaseFlowFinishedListener
    //

    private final OnPurchaseFlowFinishedListener onPurchaseFlowFinishedListener = new OnPurchaseFlowFinishedListener()
    {
        @Override
        public void onPurchaseFlowFinished(boolean success)
        {
            if(success) {
                // A bought option stays checked and is disabled so it cannot be unchecked.
                checkBox.setEnabled(false);
            }
            else {
                checkBox.setChecked(false);
            }
        }
    };


    public PayingOptionViewHolder(Listener listener)
    {
        super(listener);
    }

    @Override
    protected void onModelSet()
    {
        super.onModelSet();

        if(getModelValue()) {
            checkBox.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if(isChecked) {
            PayingOptionEditorViewModel editorViewModel = (PayingOptionEditorViewModel) model.getEditorViewModel();
            OnShouldStartPurchaseListener li = editorViewModel.getOnShouldStartPurchaseListener();
            // The cast requires the checkbox to live in an Activity context.
            li.onShouldStartPurchase((Activity) checkBox.getContext(), getOptionName(), onPurchaseFlowFinishedListener);
        }
    }


    //
    // OnShouldStartPurchaseListener
    //

    public interface OnShouldStartPurchaseListener
    {
        void onShouldStartPurchase(Activity activity, String optionName, OnPurchaseFlowFinishedListener li);
    }


    //
    // OnPurchaseFlowFinishedListener
    //

    public interface OnPurchaseFlowFinishedListener
    {
        void onPurchaseFlowFinished(boolean success);
    }
}
