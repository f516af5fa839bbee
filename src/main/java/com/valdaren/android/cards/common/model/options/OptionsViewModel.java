package com.valdaren.android.cards.common.model.options;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of the options screen, in the order they were added.
 */
public class OptionsViewModel {

    private final List<OptionsSectionViewModel> sectionsViewModel;

    public OptionsViewModel() {
        this.sectionsViewModel = new ArrayList<>();
    }

    public void add(OptionsSectionViewModel sectionViewModel) {
        this.sectionsViewModel.add(sectionViewModel);
    }

    public List<OptionsSectionViewModel> getSectionsViewModel() {
        return this.sectionsViewModel;
    }

}
