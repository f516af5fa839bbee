/*
 * Condition checking the playable cards for at least two trumps, the best of them at a position
 * below 4 in its color. The best non-trump card must also be an ace, or a ten the player is master
 * with. If every playable card is a trump, that requirement is skipped and the result is true.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/*
 * Do we hold a high trump together with an ace, or a master ten, of another color
 */
public class TrumpMasterWithOffsuitAce extends IACondition {

	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		BiddingRound biddingRound = (BiddingRound) round;
		CardColor trumpColor = biddingRound.contract.color;
		List<Card> trumpPlayableCards = CardUtil.filterByColor(playableCards, trumpColor);

		// Zero or one playable trump fails straight away.
		if (trumpPlayableCards.size() <= 1) {
			return false;
		}

		List<Card> playableOffColorCards = CardUtil.filterOutColor(playableCards, trumpColor);

		// With only trumps playable there is no off-color card to test, so the answer is true
		// without checking the trump's position.
		if (playableOffColorCards.size() == 0) {
			return true;
		}

		// Both lists are sorted best first and are non-empty here, so get(0) takes the strongest
		// card.
		Card bestTrumpCard = CardUtil.sortByPosition(trumpPlayableCards, true, round).get(0);
		// Sorted from best to worst
		Card bestOffColorCard = CardUtil.sortByPosition(playableOffColorCards, true, round).get(0);

		// An ace passes outright, while a ten also needs isMasterWithCard. Example: best trump at
		// position 2 with an off-color ace gives true, at position 4 false.
		return round.getCardPositionInColor(bestTrumpCard) < 4
				&& (bestOffColorCard.type == CardType.Ace || (bestOffColorCard.type == CardType.Ten && player.isMasterWithCard(bestOffColorCard)));

	}
}
