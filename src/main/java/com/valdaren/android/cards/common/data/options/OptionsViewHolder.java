package com.valdaren.android.cards.common.data.options;

import com.sysalix.android.commons.widget.ItemViewHolder;
import com.valdaren.android.cards.common.model.options.OptionViewModel;
import com.valdaren.android.cards.common.model.options.Options;

/**
 * Item view holder for one option row, also handed the Options it edits.
 */
public interface OptionsViewHolder extends ItemViewHolder<OptionViewModel> {

	void setOptions(Options options);

}
