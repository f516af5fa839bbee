package com.valdaren.android.cards.common.model.stats;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a stats page, in the order they were added.
 */
public class StatsViewModel {

    private final List<StatViewModel> viewModels = new ArrayList<StatViewModel>();

    public StatsViewModel() {}

    public void add(int p_labelResId, StatComputer<? extends StatResult> p_computer) {
        viewModels.add(new StatViewModel(p_labelResId, p_computer));
    }

    public List<StatViewModel> getViewModels() {
        return viewModels;
    }

}
