/*
 * Item holder for option view models that is also handed the Options object through setOptions.
 */
package com.valdaren.android.cards.common.data.options;

import com.sysalix.android.commons.widget.ItemHolder;
import com.valdaren.android.cards.common.model.options.OptionViewModel;
import com.valdaren.android.cards.common.model.options.Options;

public interface OptionsViewHolder extends ItemHolder<OptionViewModel> {

	void setOptions(Options options);

}
