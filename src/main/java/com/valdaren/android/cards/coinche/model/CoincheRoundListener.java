package com.valdaren.android.cards.coinche.model;

import com.valdaren.android.cards.belote.common.model.BidListener;
import com.valdaren.android.cards.belote.common.model.CoincheLevel;
import com.valdaren.android.cards.common.model.Player;

public interface CoincheRoundListener extends BidListener
{
	// Appelé à chaque fois qu'un joueur coinche
	// ou surcoinche
	void applyCoincheBid(Player player, CoincheLevel level, boolean computeNow);
}
