/*
 * Shows statistics on a sectioned screen. Each stats section from the application becomes a drawer
 * section, and its subsections become tab buttons above a list filled by a StatsAdapter. The first
 * section change builds the layout, tabs, list and reset footer once. Every change then selects
 * the section, relabels the tabs and shows subsection 0. Only one subsection's editor is loaded at
 * a time: showSubSection unloads the previous one before loading the next, and onDestroyView
 * unloads the current one. Reset opens a yes/no choice drawer, and the result 0 resets and saves
 * the current editor.
 */
package com.valdaren.android.cards.common.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.data.stats.StatsEditor;
import com.valdaren.android.cards.common.model.stats.StatsSection;
import com.valdaren.android.cards.common.model.stats.StatsSections;
import com.valdaren.android.cards.common.model.stats.StatsSubSection;
import com.valdaren.android.cards.common.view.SectionDrawerViewHolder;
import com.valdaren.android.cards.common.view.StatFormatter;
import com.valdaren.android.cards.common.view.StatsAdapter;

import java.util.List;

public class StatsFragment extends AbstractSectionFragment implements View.OnClickListener {
    /**
     * Tab button ids in on-screen order. R.id.last always serves the final subsection, whatever
     * its index, so three subsections use first, second and last.
     */
    private static final int[] TAB_IDS = new int[] {
            R.id.first,
            R.id.second,
            R.id.third,
            R.id.fourth,
            R.id.fifth,
            R.id.sixth,
            R.id.last
    };

    private StatsSections statsSections;
    private StatsSection currentStatsSection;
    private StatsSubSection currentStatsSubSection;

    private View tabsView;
    private ListView listView;
    private View footerView;
    private Button resetButton;
    private StatsAdapter adapter;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources res = getResources();
        statsSections = AbstractApplication.from(getActivity()).getStatsSections();

        setTitle(res.getString(R.string.stats));
        for (StatsSection section : statsSections.sections)
            addSection(section.iconResId, res.getString(section.titleResId));
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        if (currentStatsSubSection != null)
            currentStatsSubSection.editor.unload();
    }

    @Override protected void onSectionChange(int fromSectionIndex, int toSectionIndex) {
        FragmentActivity activity = getActivity();

        // An index of -1 means no section was shown yet, so the view tree is inflated and wired
        // only on this first call.
        if (fromSectionIndex == -1) {
            View view = View.inflate(activity, R.layout.stats_layout, null);

            tabsView = view.findViewById(R.id.tabs);
            for (int i = 0; i < TAB_IDS.length; i++)
                tabsView.findViewById(TAB_IDS[i]).setOnClickListener(this);

            listView = (ListView)view.findViewById(R.id.list);
            listView.setVerticalScrollBarEnabled(false);

            footerView = View.inflate(activity, R.layout.stats_footer, null);
            resetButton = (Button)footerView.findViewById(R.id.reset);
            resetButton.setOnClickListener(this);

            adapter = new StatsAdapter(activity, R.layout.stat_view, new StatFormatter());

            // The footer is added before setAdapter, which older ListView versions require.
            listView.addFooterView(footerView);
            listView.setAdapter(adapter);

            setSectionContent(view);
        }

        currentStatsSection = statsSections.sections.get(toSectionIndex);
        loadTabs();
        showSubSection(0);

        // Scrolling back to the top happens only when switching from one section to another, not
        // on first display.
        if (fromSectionIndex != -1) {
            listView.setSelectionAfterHeaderView();
        }
    }

    private void loadTabs() {
        int nbSubSections = currentStatsSection.subSections.size();

        // A single subsection needs no tabs, so the whole bar is hidden.
        if (nbSubSections <= 1) {
            tabsView.setVisibility(View.GONE);
        } else {
            // Hides second through sixth. First and last are never hidden here, and the loop below
            // makes visible only the buttons this section needs.
            for (int i = 1; i < TAB_IDS.length -1; i++)
                tabsView.findViewById(TAB_IDS[i]).setVisibility(View.GONE);

            for (int i = 0; i < nbSubSections; i++) {
                StatsSubSection statsSubSection = currentStatsSection.subSections.get(i);
                Button tabButton = (Button)tabsView.findViewById(i == nbSubSections - 1 ? R.id.last : TAB_IDS[i]);
                tabButton.setSelected(false);
                tabButton.setText(statsSubSection.titleResId);
                tabButton.setVisibility(View.VISIBLE);
            }
            tabsView.setVisibility(View.VISIBLE);
        }
    }

    private void showSubSection(int index) {
        List<StatsSubSection> subSections = currentStatsSection.subSections;
        int nbSubSections = subSections.size();
        // Clamps the tab index to the last subsection. Clicking R.id.last passes 6 (its index in
        // TAB_IDS), which becomes 2 when there are three subsections.
        int subSectionIndex = Math.min(index, nbSubSections - 1);

        // The old editor is unloaded before the new one loads, so only one editor is loaded at any
        // time.
        if (currentStatsSubSection != null)
            currentStatsSubSection.editor.unload();

        currentStatsSubSection = subSections.get(subSectionIndex);
        for (int i = 0; i < nbSubSections; i++) {
            Button tabButton = (Button) tabsView.findViewById(
                    (i == nbSubSections - 1) ? R.id.last : TAB_IDS[i]);
            tabButton.setSelected(i == subSectionIndex);
        }
        currentStatsSubSection.editor.load();
        adapter.setModel(currentStatsSubSection.viewModel, currentStatsSubSection.stats);
        adapter.notifyDataSetChanged();
    }

    @Override public void onClick(View view) {
        super.onClick(view);

        int id = view.getId();
        if (id == R.id.reset) {
            resetStats();
        } else {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (id == TAB_IDS[i]) {
                    showSubSection(i);
                }
            }
        }
    }

    private void resetStats() {
        DrawerChoiceFragment choicesFragment = new DrawerChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("titleResId", R.string.crd_stats_reset_title);
        bundle.putInt("labelsResId", R.array.yes_no_choices);
        choicesFragment.setArguments(bundle);
        drawer.resize(SectionDrawerViewHolder.SMALL);
        drawer.open(choicesFragment);
    }

    @Override public void onDrawerClosed(Bundle args, Object result) {
        // Result 0 is treated as "yes"; every other result goes to the superclass handling.
        if (Integer.valueOf(0/* yes */).equals(result)) {
            doResetStats();
        } else {
            super.onDrawerClosed(args, result);
        }
    }

    /**
     * Only the current subsection's stats are reset and saved. The list then redraws from the same
     * model given to the adapter in showSubSection.
     */
    protected void doResetStats() {
        StatsEditor editor = currentStatsSubSection.editor;
        editor.reset();
        editor.save();
        adapter.notifyDataSetChanged();
    }
}
