/*
 * Keeps option values on the native side. Each option name is looked up in the model to get its
 * native id, and that id is passed to the Native calls. Booleans are stored there as integers.
 */
package com.valdaren.android.cards.common.data.options;

import com.valdaren.android.cards.common.app.Native;
import com.valdaren.android.cards.common.model.CardStyle;
import com.valdaren.android.cards.common.model.options.OptionsModelReader;

public class NativeBasedOptionsEditor implements OptionsEditor {

	private final OptionsModelReader optionsModel;

	public NativeBasedOptionsEditor(OptionsModelReader optionsModel) {
		this.optionsModel = optionsModel;
	}

	@Override
	public void load() {
		Native.optload();
	}

	@Override
	public void save() {
		Native.optsave();
	}

	@Override
	public void setString(String name, String value) {
		Native.soptset(optionsModel.getOptionModel(name).getNativeId(), value);
	}
	
	@Override
	public void setInteger(String name, Integer value) {
		Native.optset(optionsModel.getOptionModel(name).getNativeId(), value);
	}

	@Override
	public void setBoolean(String name, Boolean value) {
		// Stores true as 1 and false as 0. A null value fails on unboxing with
		// NullPointerException.
		Native.optset(optionsModel.getOptionModel(name).getNativeId(), value ? 1 : 0);
	}

	@Override
	public String getString(String name) {
		// For "styleOfCards" this always returns the French style name and never calls native
		// code.
		return ("styleOfCards".equals(name)) ?
				CardStyle.French.toString() :
				Native.soptget(optionsModel.getOptionModel(name).getNativeId());
	}
	
	@Override
	public Integer getInteger(String name) {
		return Native.optget(optionsModel.getOptionModel(name).getNativeId());
	}

	@Override
	public Boolean getBoolean(String name) {
		// Only a stored 1 reads as true, so any other integer, such as 2, reads as false.
		return Native.optget(optionsModel.getOptionModel(name).getNativeId()) == 1;
	}

	@Override
	public OptionsModelReader getModel() {
		return optionsModel;
	}
}
