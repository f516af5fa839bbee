/*
 * Groups named subsections under a section name, icon and title, kept in insertion order.
 */
package com.valdaren.android.cards.common.model.stats;

import java.util.ArrayList;
import java.util.List;

public class StatsSection {

    public final String name;
    public final int iconResId;
    public final int titleResId;
    public final List<StatsSubSection> subSections = new ArrayList<StatsSubSection>(3);

    public StatsSection(String p_name, int p_iconResId, int p_titleResId) {
        name = p_name;
        iconResId = p_iconResId;
        titleResId = p_titleResId;
    }

    public void addSubSection(StatsSubSection p_subSection) {
        subSections.add(p_subSection);
    }

    /**
     * Returns the first subsection, in insertion order, whose name equals p_name, or null when
     * none does.
     */
    public StatsSubSection getSubSectionByName(String p_name) {
        for ( StatsSubSection section : subSections ) {
            if ( section.name.equals(p_name) ) {
                return section;
            }
        }
        return null;
    }
}
