/*
 * Keeps a Stats object in SharedPreferences, one long per declared stat name. set, add and get
 * work only in memory. load fills memory from prefs, and save writes every declared stat back in
 * one commit.
 */
package com.valdaren.android.cards.common.data.stats;

import android.content.SharedPreferences;

import com.valdaren.android.cards.common.model.stats.Stats;
import com.valdaren.android.cards.common.model.stats.StatsModelReader;

public class PrefsBasedStatsEditor implements StatsEditor {

	private final SharedPreferences prefs;
	private final Stats stats;
	
	public PrefsBasedStatsEditor(SharedPreferences prefs, Stats stats) {
		this.prefs = prefs;
		this.stats = stats;
	}
	
	@Override
	public void set(String statName, Long statValue) {
		stats.set(statName, statValue);
	}
	
	@Override
	public void add(String statName, Long statValue) {
		stats.add(statName, statValue);
	}
	
	@Override
	public Long get(String statName) {
		return stats.get(statName);
	}

	@Override
	public StatsModelReader getModel() {
		return stats.getModel();
	}

	@Override
	public void load() {
		// A stat missing from prefs loads as 0.
		for (String statName : getModel().getDeclaredStatNames())
			stats.set(statName, prefs.getLong(statName, 0L));
	}

	@Override
	public void save() {
		SharedPreferences.Editor editor = prefs.edit();
		for (String statName : getModel().getDeclaredStatNames())
			editor.putLong(statName, stats.get(statName));
		editor.commit();
	}

	@Override
	public void reset() {
		// Only memory is zeroed. Stored values stay until the next save.
		for (String statName : getModel().getDeclaredStatNames())
			stats.set(statName, 0L);
	}

	@Override
	public void unload() {
	}
}
