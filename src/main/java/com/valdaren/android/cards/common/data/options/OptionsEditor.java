package com.valdaren.android.cards.common.data.options;

import com.valdaren.android.cards.common.model.options.Options;

/**
 * Options that can be loaded from and saved to a store.
 */
public interface OptionsEditor extends Options {

	void load();

	void save();
}
