/*
 * Binds one option row: a label, optionally followed by a help icon, whose clicks reach the
 * listener as a request for the option's info. setView must run before setModel, because setModel
 * writes into the label found by setView. Each step then calls a hook, onViewSet or onModelSet,
 * where subclasses bind their own widgets. The Options given by setOptions are kept for subclasses
 * to read and write.
 */
package com.valdaren.android.cards.common.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.data.options.OptionsViewHolder;
import com.valdaren.android.cards.common.model.options.OptionViewModel;
import com.valdaren.android.cards.common.model.options.Options;

public abstract class AbstractOptionViewHolder<L extends AbstractOptionViewHolder.Listener> implements View.OnClickListener,
        OptionsViewHolder {
    protected final L listener;

    protected Options options;

    protected OptionViewModel model;

    private TextView labelView;

    private ImageSpan imageSpan;

    protected View view;

    public interface Listener {

        void onOptionInfoClick(OptionViewModel model);

    }

    public AbstractOptionViewHolder(L listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void setOptions(Options options) {
        this.options = options;
    }

    @Override
    public void setView(View view) {
        this.view = view;

        this.labelView = (TextView) view.findViewById(R.id.label);
        this.labelView.setOnClickListener(this);

        this.onViewSet();
    }

    @Override
    public void setModel(OptionViewModel model) {
        this.model = model;
        int labelResId = model.getLabelResId();

        // An info content id of 0 means there is no help, so the plain label is shown and is not
        // clickable.
        if (model.getInfoContentResId() == 0) {
            labelView.setText(labelResId);
            labelView.setClickable(false);
        } else {
            if (imageSpan == null) {
                imageSpan = new ImageSpan(view.getContext(), R.drawable.help, ImageSpan.ALIGN_BOTTOM);
            }
            String str = labelView.getResources().getString(labelResId);
            // The image replaces the last three characters: a 5-letter label gives a 9-character
            // string, and the span covers 6 to 9, which is the "(?)".
            String strWithSpan = str + " (?)";
            int strLength = strWithSpan.length();

            SpannableString span = new SpannableString(strWithSpan);
            span.setSpan(imageSpan, strLength - 3, strLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            labelView.setText(span);
            labelView.setClickable(true);
        }

        this.onModelSet();
    }

    @Override
    public void onClick(View v) {
        if (v == labelView) {
            if (model.getInfoContentResId() != 0) {
                this.listener.onOptionInfoClick(model);
            }
        }
    }

    protected abstract void onModelSet();

    protected abstract void onViewSet();
}
