/*
 * Shows an options screen built from a view model, with one section per OptionsSectionViewModel;
 * sections are registered only when there are more than one. The list view and its adapter are
 * built on the first section change and then reused, with each change swapping in that section's
 * items. Two mappers drive the adapter: a visitor that turns each option's editor model into a
 * view type from 0 to 4, and a factory that turns a view type into a layout plus a new holder.
 * Choice options open a drawer, whose result returns through onDrawerClosed and is written into
 * the editor. Edits are saved on pause, and the change listener is attached only while the
 * fragment is resumed.
 */
package com.valdaren.android.cards.common.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.sysalix.android.commons.d.b.IdentityMapper;
import com.sysalix.android.commons.d.b.Mapper;
import com.sysalix.android.commons.widget.ItemSpec;
import com.sysalix.android.commons.widget.MultiTypeAdapter;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.data.options.ListenableOptionsEditor;
import com.valdaren.android.cards.common.data.options.OptionsEditor;
import com.valdaren.android.cards.common.data.options.OptionsEditorListener;
import com.valdaren.android.cards.common.data.options.OptionsViewHolder;
import com.valdaren.android.cards.common.model.options.OptionCheckBoxEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionChoiceEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionEditorViewModelVisitor;
import com.valdaren.android.cards.common.model.options.OptionInputEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionModel;
import com.valdaren.android.cards.common.model.options.OptionSliderEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionViewModel;
import com.valdaren.android.cards.common.model.options.Options;
import com.valdaren.android.cards.common.model.options.OptionsSectionViewModel;
import com.valdaren.android.cards.common.model.options.OptionsViewModel;
import com.valdaren.android.cards.common.model.options.PayingOptionEditorViewModel;
import com.valdaren.android.cards.common.view.CheckboxOptionViewHolder;
import com.valdaren.android.cards.common.view.ChoiceOptionViewHolder;
import com.valdaren.android.cards.common.view.InputOptionViewHolder;
import com.valdaren.android.cards.common.view.PayingOptionViewHolder;
import com.valdaren.android.cards.common.view.SectionDrawerViewHolder;
import com.valdaren.android.cards.common.view.SliderOptionViewHolder;

import java.util.List;

public abstract class AbstractOptionsFragment
//
		extends AbstractSectionFragment//
		implements OptionsEditorListener,
		//
		ChoiceOptionViewHolder.Listener {

	private OptionsEditor optionsEditor;
	private OptionsViewModel optionsViewModel;
	private MultiTypeAdapter<OptionViewModel> adapter;
	private ListView listView;
	/**
	 * Must match the five view types (0 to 4) produced by ViewTypeByOptionViewModelProvider, since
	 * the list view expects each type to lie in [0, count).
	 */
	private static final int VIEW_TYPE_COUNT = 5;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Resources resources = getResources();

		optionsEditor = getOptionsEditor();
		optionsViewModel = getOptionsViewModel();

		setTitle(resources.getString(R.string.options));

		List<OptionsSectionViewModel> sectionsViewModel = optionsViewModel.getSectionsViewModel();

		// With a single section, no section entries are added.
		if (sectionsViewModel.size() > 1) {
			for (OptionsSectionViewModel sectionViewModel : sectionsViewModel) {
				addSection(sectionViewModel.getIconResId(), resources.getString(sectionViewModel.getLabelResId()));
			}
		}
	}

	@Override
	protected void onSectionChange(int previous, int section) {

		FragmentActivity activity = getActivity();

		// A previous index of -1 marks the first call, which builds the list view and adapter
		// once.
		if (previous == -1) {
			listView = (ListView) View.inflate(activity, R.layout.options_layout, null);
			listView.setVerticalScrollBarEnabled(false);
			IdentityMapper positionIndex = new IdentityMapper<>();
			ViewTypeByOptionViewModelProvider viewTypeProvider = new ViewTypeByOptionViewModelProvider();
			ViewAndHolderByOptionViewModelProvider viewAndHolderProvider = new ViewAndHolderByOptionViewModelProvider(
					optionsEditor,///
					this);
			adapter = new MultiTypeAdapter<OptionViewModel>(activity, //
					positionIndex, //
					VIEW_TYPE_COUNT, viewTypeProvider, viewAndHolderProvider, null);
			listView.setAdapter(adapter);
			setSectionContent(listView);
		}

		// Assumes section is a valid index into the section view models.
		adapter.setItems(optionsViewModel.getSectionsViewModel().get(section).getViewModels());

		// Scrolls back to the top only when switching away from an existing section.
		if (previous != -1) {
			listView.setSelectionAfterHeaderView();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered only while resumed; onPause removes it, so option-change callbacks arrive
		// only while visible.
		if (optionsEditor instanceof ListenableOptionsEditor) {
			((ListenableOptionsEditor) optionsEditor).addListener(this);
		}
	}

	@Override
	public void onPause() {
		// Options are saved before the base pause runs.
		saveOptions();
		super.onPause();
		if (optionsEditor instanceof ListenableOptionsEditor) {
			((ListenableOptionsEditor) optionsEditor).removeListener(this);
		}
	}

	private void saveOptions() {
		optionsEditor.save();
	}

	@Override
	public void onOptionInfoClick(OptionViewModel optionViewModel) {

		SectionInfoFragment fragment = new SectionInfoFragment();

		Bundle args = new Bundle();
		// Falls back to the option's label when no info title is set (0).
		args.putInt("titleResId", optionViewModel.getInfoTitleResId() == 0 //
		? optionViewModel.getLabelResId() //
				: optionViewModel.getInfoTitleResId());
		args.putInt("contentResId", optionViewModel.getInfoContentResId());

		fragment.setArguments(args);

		drawer.resize(SectionDrawerViewHolder.MEDIUM);
		drawer.open(fragment);
	}

	@Override
	public void onChoiceClicked(OptionViewModel optionViewModel) {

		OptionChoiceEditorViewModel editorViewModel = (OptionChoiceEditorViewModel) optionViewModel.getEditorViewModel();

		final String optionName = editorViewModel.getOptionName();
		OptionModel optionModel = optionsEditor.getModel().getOptionModel(optionName);
		String valueStr = null;

		// The current value is passed as a string so the choice list can show it; types other than
		// INTEGER and STRING pass null.
		switch (optionModel.getType()) {

		case INTEGER:
			valueStr = optionsEditor.getInteger(optionName).toString();
			break;
		case STRING:
			valueStr = optionsEditor.getString(optionName);
			break;
		default:
			break;
		}

		DrawerChoiceFragment fragment = new DrawerChoiceFragment();

		Bundle args = new Bundle();
		args.putString("optionName", optionName);
		args.putString("valueStr", valueStr);
		args.putInt("titleResId", optionViewModel.getInfoTitleResId() == 0 //
		? optionViewModel.getLabelResId() //
				: optionViewModel.getInfoTitleResId());
		args.putInt("valuesResId", editorViewModel.getValuesResId());
		args.putInt("labelsResId", editorViewModel.getLabelsResId());

		fragment.setArguments(args);

		drawer.resize(SectionDrawerViewHolder.SMALL);
		drawer.open(fragment);
	}

	@Override
	public void onDrawerClosed(Bundle args, Object result) {
		// Only results from the choice drawer are handled here, meaning args with an optionName
		// and a non-null result. Every other close goes to the base class.
		if (args != null && args.containsKey("optionName") && result != null) {
			setChoiceOption(args.getString("optionName"), (String) result);
		} else {
			super.onDrawerClosed(args, result);
		}
	}

	private void setChoiceOption(String key, String value) {

		OptionModel optionModel = optionsEditor.getModel().getOptionModel(key);

		switch (optionModel.getType()) {

		case INTEGER:
			// The chosen string is parsed, so "3" stores 3 and a non-numeric value throws
			// NumberFormatException.
			optionsEditor.setInteger(key, Integer.valueOf(value));
			break;
		case STRING:
			optionsEditor.setString(key, value);
			break;
		default:
			break;
		}

		// A language change restarts the activity with the toOptions extra. Transitions are zeroed
		// both before and after finish so that neither the exit nor the new start animates.
		if ("language".equals(key)) {// restart the activity without animation, back on the options page
			Activity activity = getActivity();
			Intent intent = activity.getIntent();
			activity.overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("toOptions", true);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			startActivity(intent);
		} else {
			// Any other change only redraws the list so the new value shows.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStringOptionChanged(String key, String oldValue, String newValue) {
		// do nothing
	}

	@Override
	public void onIntegerOptionChanged(String key, Integer oldValue, Integer newValue) {
		// do nothing
	}

	@Override
	public void onBooleanOptionChanged(String key, Boolean oldValue, Boolean newValue) {

		// Toggles the system bar on a fullscreen change; the activity is null when the fragment is
		// detached, and it must be an AbstractMainActivity.
		if ("fullscreen".equals(key)) {
			AbstractMainActivity activity = (AbstractMainActivity) getActivity();
			if (activity != null) {
				if (newValue) {
					activity.removeSystemBar();
				} else {
					activity.showSystemBar();
				}
			}
		}
	}

	protected abstract OptionsViewModel getOptionsViewModel();

	protected abstract OptionsEditor getOptionsEditor();

	/**
	 * Keeps state: get makes the editor model accept this visitor, whose visit stores the type in
	 * the field that get then returns. The mapping is checkbox 0, choice 1, input 2, paying 3 and
	 * slider 4.
	 */
	private static class ViewTypeByOptionViewModelProvider //
			implements//
			Mapper<OptionViewModel, Integer>,//
			OptionEditorViewModelVisitor {

		private int viewType;

		@Override
		public Integer get(OptionViewModel optionViewModel) {
			optionViewModel.getEditorViewModel().accept(this);
			return viewType;
		}

		@Override
		public void visit(OptionCheckBoxEditorViewModel optionCheckBoxEditorViewModel) {
			this.viewType = 0;
		}

		@Override
		public void visit(OptionChoiceEditorViewModel optionChoiceEditorViewModel) {
			this.viewType = 1;
		}

		@Override
		public void visit(OptionInputEditorViewModel optionInputEditorViewModel) {
			this.viewType = 2;
		}

		@Override
		public void visit(PayingOptionEditorViewModel payingOptionEditorViewModel) {
			this.viewType = 3;
		}

		@Override
		public void visit(OptionSliderEditorViewModel optionSliderEditorViewModel) {
			this.viewType = 4;
		}

	}

	/**
	 * Builds a fresh holder for each call. The paying type reuses the checkbox layout. Any type
	 * outside 0 to 4 returns the result of the previous call, or null on the first call.
	 */
	private static class ViewAndHolderByOptionViewModelProvider //
			implements//
			Mapper<Integer, ItemSpec<OptionViewModel>> {

		private ItemSpec<OptionViewModel> viewAndHolder;
		private final Options options;
		private final ChoiceOptionViewHolder.Listener listener;

		/**
		 * Receives the OptionsEditor as its Options, and this fragment as the listener for every
		 * holder type.
		 */
		public ViewAndHolderByOptionViewModelProvider(Options options, ChoiceOptionViewHolder.Listener listener) {
			this.options = options;
			this.listener = listener;
		}

		/**
		 * Each holder gets the options before being paired with its layout.
		 */
		protected void provide(int resId, OptionsViewHolder optionsViewHolder) {
			optionsViewHolder.setOptions(options);
			this.viewAndHolder = ItemSpec.of(resId, optionsViewHolder);
		}

		@Override
		public ItemSpec<OptionViewModel> get(Integer viewType) {

			switch (viewType) {
			case 0:
				provide(R.layout.checkbox_option_view, new CheckboxOptionViewHolder(listener));
				break;
			case 1:
				provide(R.layout.choice_option_view, new ChoiceOptionViewHolder(listener));
				break;
			case 2:
				provide(R.layout.input_option_layout, new InputOptionViewHolder(listener));
				break;
			case 3:
				provide(R.layout.checkbox_option_view, new PayingOptionViewHolder(listener));
				break;
			case 4:
				provide(R.layout.slider_option_view, new SliderOptionViewHolder(listener));
				break;
			}

			return this.viewAndHolder;
		}
	}
}
