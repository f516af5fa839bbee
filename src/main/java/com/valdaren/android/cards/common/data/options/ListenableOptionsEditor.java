/*
 * Wraps another options editor and tells registered listeners when a setter changes a value.
 * Reads, load, save and the model are passed straight to the wrapped editor. Each setter reads the
 * old value from the wrapped editor, writes the new one, and notifies only when old and new
 * differ. Listeners run in the order they were added, on the calling thread.
 */
package com.valdaren.android.cards.common.data.options;

import com.valdaren.android.cards.common.model.options.OptionsModelReader;

import java.util.ArrayList;
import java.util.List;

public class ListenableOptionsEditor implements OptionsEditor {

	private final OptionsEditor baseOptionsEditor;
	private final List<OptionsEditorListener> listeners;

	/**
	 * The first listener is added at construction; more can be added later.
	 */
	public ListenableOptionsEditor(OptionsEditor baseOptionsEditor, OptionsEditorListener listener) {
		this.baseOptionsEditor = baseOptionsEditor;
		listeners = new ArrayList<OptionsEditorListener>();
		addListener(listener);
	}

	public void addListener(OptionsEditorListener listener) {
		listeners.add(listener);
	}

	public void removeListener(OptionsEditorListener listener) {
		// ArrayList.remove drops only the first matching entry, so a listener added twice is still
		// notified once after one removal.
		listeners.remove(listener);
	}

	@Override
	public void setString(String name, String value) {
		// The old value must be read before the write, or the wrapped editor would already return
		// the new value and no change would be seen.
		String oldString = baseOptionsEditor.getString(name);
		baseOptionsEditor.setString(name, value);
		if (changed(oldString, value)) {
			// The requested value is compared, not what the wrapped editor stores afterwards. A
			// listener that adds or removes listeners here makes the for-each throw
			// ConcurrentModificationException.
			for (OptionsEditorListener listener : listeners)
				listener.onStringOptionChanged(name, oldString, value);
		}
	}
	
	@Override
	public void setInteger(String name, Integer value) {
		Integer oldInteger = baseOptionsEditor.getInteger(name);
		baseOptionsEditor.setInteger(name, value);
		if (changed(oldInteger, value)) {
			for (OptionsEditorListener listener : listeners)
				listener.onIntegerOptionChanged(name, oldInteger, value);
		}
	}

	@Override
	public void setBoolean(String name, Boolean value) {
		Boolean oldBoolean = baseOptionsEditor.getBoolean(name);
		baseOptionsEditor.setBoolean(name, value);
		if (changed(oldBoolean, value)) {
			for (OptionsEditorListener listener : listeners)
				listener.onBooleanOptionChanged(name, oldBoolean, value);
		}
	}
	
	/**
	 * Null-aware inequality: null and null gives false, 3 and 3 gives false, and null and 3 gives
	 * true.
	 */
	static private boolean changed(Object oldObject, Object newObject) {
		return !((oldObject == null) ? (newObject == null) : ((newObject != null) && oldObject.equals(newObject)));
	}

	@Override
	public String getString(String name) {
		return baseOptionsEditor.getString(name);
	}
		
	@Override
	public Integer getInteger(String name) {
		return baseOptionsEditor.getInteger(name);
	}

	@Override
	public Boolean getBoolean(String name) {
		return baseOptionsEditor.getBoolean(name);
	}

	@Override
	public OptionsModelReader getModel() {
		return baseOptionsEditor.getModel();
	}

	@Override
	public void load() {
		baseOptionsEditor.load();
	}

	@Override
	public void save() {
		baseOptionsEditor.save();
	}
}
