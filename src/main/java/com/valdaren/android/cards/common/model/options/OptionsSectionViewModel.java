/*
 * Groups option view models under a section icon and label, keeping them in the order they were
 * added.
 */
package com.valdaren.android.cards.common.model.options;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsSectionViewModel {

    private final List<OptionViewModel> viewModels;

    private final int iconResId;

    private final int labelResId;

    public OptionsSectionViewModel(int iconResId, int labelResId) {
        this.viewModels = new ArrayList<>();
        this.iconResId = iconResId;
        this.labelResId = labelResId;
    }

    public void add(OptionViewModel viewModel) {
        this.viewModels.add(viewModel);
    }

    public List<OptionViewModel> getViewModels() {
        // Returns a read-only view: callers cannot change it, but options added later through add
        // still show up in it.
        return Collections.unmodifiableList(this.viewModels);
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public int getLabelResId() {
        return this.labelResId;
    }

}
