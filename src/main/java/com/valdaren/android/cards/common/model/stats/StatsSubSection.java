/*
 * Bundles one subsection's stats, model, view model and preferences name, with an editor attached
 * after construction. Equality and hashing use only the name.
 */
package com.valdaren.android.cards.common.model.stats;

import com.valdaren.android.cards.common.data.stats.StatsEditor;

public class StatsSubSection {

    public final String name;
    public final int titleResId;
    public final StatsViewModel viewModel;
    public final Stats stats;
    public final StatsModel model;
    public final String prefsName;
    /**
     * Stays null until setEditor is called, and is the only field that can change after
     * construction.
     */
    public StatsEditor editor;

    public StatsSubSection(String p_name, int p_titleResId, StatsModel p_model, StatsViewModel p_viewModel, String p_prefsName, Stats p_stats) {
        name = p_name;
        titleResId = p_titleResId;
        model = p_model;
        viewModel = p_viewModel;
        prefsName = p_prefsName;
        stats = p_stats;
    }

    public void setEditor(StatsEditor p_editor) {
        editor = p_editor;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only the name, matching equals. Two subsections with the same name therefore
        // count as the same key in sets and maps even if their stats differ.
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        StatsSubSection other = (StatsSubSection)obj;
        if (name == null) {
            if (other.name != null) return false;
        }
        else if ( !name.equals(other.name) ) {
            return false;
        }
        return true;
    }
}
