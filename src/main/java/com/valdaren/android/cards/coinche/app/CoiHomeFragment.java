/*
 * On each resume, picks the home-screen box image from the styleOfCards option.
 */
package com.valdaren.android.cards.coinche.app;

import com.valdaren.android.cards.coinche.Coinche;
import com.valdaren.android.cards.common.app.AbstractHomeFragment;
import com.valdaren.android.cards.common.model.CardStyle;
import com.rawanapp.android.cards.coinche.lite.R;

public class CoiHomeFragment extends AbstractHomeFragment {

	@Override
	public void onResume() {
		super.onResume();

		// compute box style
		final Coinche app = Coinche.getInstance(getActivity());
		CardStyle style = CardStyle.fromValue(app.getOptions().getInteger("styleOfCards"));
		// CardStyle.French gets the French image, and every other style gets the other one.
		cards.setImageResource(style == CardStyle.French ? R.drawable.home_coinche_fr : R.drawable.home_coinche_en);
	}
}
