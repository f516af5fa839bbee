package com.valdaren.android.cards.common.data.options;

/**
 * Told by ListenableOptionsEditor after an option really changed.
 */
public interface OptionsEditorListener {

	void onStringOptionChanged(String name, String oldValue, String newValue);

	void onIntegerOptionChanged(String name, Integer oldValue, Integer newValue);

	void onBooleanOptionChanged(String name, Boolean oldValue, Boolean newValue);
}
