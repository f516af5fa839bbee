/*
 * Adds a coinche or surcoinche callback to the belote events. Its flags say whether an explicit
 * answer is expected and whether to compute at once.
 */
package com.valdaren.android.cards.coinche.model;

import com.valdaren.android.cards.belote.common.model.BltGameListener;
import com.valdaren.android.cards.belote.common.model.CoincheLevel;
import com.valdaren.android.cards.common.model.Player;

public interface CoiGameListener extends BltGameListener {
	public void onPlayerCoinche(Player player, CoincheLevel value, boolean mustExplicitlyRespond, boolean computeNow);
}
