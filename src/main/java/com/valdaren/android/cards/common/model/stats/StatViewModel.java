/*
 * Pairs a label resource id with the computer that produces the value shown under that label. Both
 * are fixed at construction.
 */
package com.valdaren.android.cards.common.model.stats;

public class StatViewModel {

    private final int labelResId;
    private final StatComputer<? extends StatResult> computer;

    public StatViewModel(int p_labelResId, StatComputer<? extends StatResult> p_computer) {
        labelResId = p_labelResId;
        computer = p_computer;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public StatComputer<? extends StatResult> getComputer() {
        return computer;
    }

}
