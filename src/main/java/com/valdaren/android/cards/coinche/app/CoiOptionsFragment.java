/*
 * Supplies the shared options screen with the editor and view model held by the Coinche project
 * instance. Both are looked up anew through the activity on every call.
 */
package com.valdaren.android.cards.coinche.app;

import com.valdaren.android.cards.coinche.Coinche;
import com.valdaren.android.cards.common.app.AbstractOptionsFragment;
import com.valdaren.android.cards.common.data.options.OptionsEditor;
import com.valdaren.android.cards.common.model.options.OptionsViewModel;

public class CoiOptionsFragment extends AbstractOptionsFragment {

	@Override
	protected OptionsEditor getOptionsEditor() {
		final Coinche project = Coinche.getInstance(getActivity());
		return project.getOptionsEditor();
	}
	
	@Override
	protected OptionsViewModel getOptionsViewModel() {
		final Coinche project = Coinche.getInstance(getActivity());
		return project.getOptionsViewModel();
	}
}
