/*
 * Stats editor whose storage lives on the native side. Reads come from the Stats object it is
 * given, while load, save, reset and unload call into Native. Writes through this editor are
 * refused.
 */
package com.valdaren.android.cards.common.data.stats;

import com.valdaren.android.cards.common.app.Native;
import com.valdaren.android.cards.common.model.stats.Stats;
import com.valdaren.android.cards.common.model.stats.StatsModelReader;

public class NativeBasedStatsEditor implements StatsEditor {

	private final Stats stats;
	private final String fileName;

	/**
	 * fileName is used only by load, to say where native code reads stats from.
	 */
	public NativeBasedStatsEditor(String fileName, Stats stats) {
		this.stats = stats;
		this.fileName = fileName;
	}
	
	@Override
	public void set(String statName, Long statValue) {
		// Stats cannot be set or added through this editor; both calls always throw.
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void add(String statName, Long statValue) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public Long get(String statName) {
		// Read from the Java Stats object, not from the native side.
		return stats.get(statName);
	}

	@Override
	public StatsModelReader getModel() {
		return stats.getModel();
	}

	@Override
	public void load() { 
		Native.statsload(fileName);
	}

	@Override
	public void save() {
		Native.statssave();
	}

	@Override
	public void reset() {
		Native.statsreset();
	}
	
	@Override
	public void unload() {
		Native.statsunload();
	}
}
