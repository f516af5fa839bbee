/*
 * Holds the top-level list of stats sections and finds one by name.
 */
package com.valdaren.android.cards.common.model.stats;

import java.util.ArrayList;
import java.util.List;

public class StatsSections {

    public final List<StatsSection> sections = new ArrayList<StatsSection>(3);

    public void addSection(StatsSection p_section) {
        sections.add(p_section);
    }

    /**
     * Returns the first section added under that name, or null when none matches.
     */
    public StatsSection getSectionByName(String p_name) {
        for ( StatsSection section : sections ) {
            if ( section.name.equals(p_name) ) {
                return section;
            }
        }
        return null;
    }
}
