/*
 * Pairs one option's label resource id and its info title and content resource ids with the editor
 * description used to edit it.
 */
package com.valdaren.android.cards.common.model.options;

public class OptionViewModel {

    private final int labelResId;

    private final int infoTitleResId;

    private final int infoContentResId;

    /**
     * The editor description. A visitor passed to its accept method handles it by its concrete
     * type.
     */
    private final OptionEditorViewModel editorViewModel;

    public OptionViewModel(int labelResId, int infoTitleResId, int infoContentResId, OptionEditorViewModel editorViewModel) {
        this.labelResId = labelResId;
        this.infoTitleResId = infoTitleResId;
        this.infoContentResId = infoContentResId;
        this.editorViewModel = editorViewModel;
    }

    public int getLabelResId() {
        return this.labelResId;
    }

    public int getInfoTitleResId() {
        return this.infoTitleResId;
    }

    public int getInfoContentResId() {
        return this.infoContentResId;
    }

    public OptionEditorViewModel getEditorViewModel() {
        return this.editorViewModel;
    }

}
