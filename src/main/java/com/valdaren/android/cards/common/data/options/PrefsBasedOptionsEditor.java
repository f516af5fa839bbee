/*
 * Stores an in-memory Options object in SharedPreferences. Getters and setters work only on the
 * in-memory object. load copies each declared option from prefs into it, and save writes each one
 * back, then commits.
 */
package com.valdaren.android.cards.common.data.options;

import android.content.SharedPreferences;

import com.valdaren.android.cards.common.model.options.OptionModel;
import com.valdaren.android.cards.common.model.options.Options;
import com.valdaren.android.cards.common.model.options.OptionsModelReader;

public class PrefsBasedOptionsEditor implements OptionsEditor {

	private final SharedPreferences prefs;
	private final Options options;
	
	public PrefsBasedOptionsEditor(SharedPreferences prefs, Options options) {
		this.prefs = prefs;
		this.options = options;
	}

	@Override
	public void load() {
		for (OptionModel option : options.getModel().getDeclaredOptions()) {
			String name = option.getName();
			switch (option.getType()) {
				case STRING: {
					// A missing string key leaves the current value in place. Missing integer and
					// boolean keys fall back to the model default instead.
					String value = prefs.getString(name, null);
					if (value != null)
						options.setString(name, value);
					break;
				}
				case INTEGER:
					// The model default must be a non-null Integer here, or the cast or unboxing
					// throws. The same holds for Boolean below.
					options.setInteger(name, prefs.getInt(name, (Integer) option.getDefaultValue()));
					break;
				case BOOLEAN:
					options.setBoolean(name, prefs.getBoolean(name, (Boolean) option.getDefaultValue()));
					break;
			}
		}
	}

	@Override
	public void save() {
		SharedPreferences.Editor editor = prefs.edit();
		for (OptionModel option : options.getModel().getDeclaredOptions()) {
			String name = option.getName();
			switch (option.getType()) {
				case STRING:
					String value = options.getString(name);
					// The string default must be non-null. A current value equal to the default is
					// not stored.
					if (!option.getDefaultValue().equals(value))
						editor.putString(name, value);
					else
						// drop a previously stored value so the default applies on next load
						editor.remove(name);
					break;
				case INTEGER:
					// The current value is unboxed, so a null integer or boolean throws
					// NullPointerException.
					editor.putInt(name, options.getInteger(name));
					break;
				case BOOLEAN:
					editor.putBoolean(name, options.getBoolean(name));
					break;
			}
		}
		// commit writes synchronously before returning.
		editor.commit();
	}

	@Override
	public void setString(String name, String value) {
		options.setString(name, value);		
	}
	
	@Override
	public void setInteger(String name, Integer value) {
		options.setInteger(name, value);		
	}

	@Override
	public void setBoolean(String name, Boolean value) {
		options.setBoolean(name, value);		
	}

	@Override
	public String getString(String name) {
		return options.getString(name);
	}

	@Override
	public Integer getInteger(String name) {
		return options.getInteger(name);
	}

	@Override
	public Boolean getBoolean(String name) {
		return options.getBoolean(name);
	}

	@Override
	public OptionsModelReader getModel() {
		return options.getModel();
	}
}
