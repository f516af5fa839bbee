/*
 * AI condition that holds when the player's hand, minus contract-colour cards, is exactly as long
 * as the master cards found in it.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class AllNonTrumpCardsMaster extends IACondition {
   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> cards, Map<String, Object> params) {
      BiddingRound round = (BiddingRound) currentRound;
      // Reads player.cards directly, so the cards argument has no effect on the result.
      List<Card> filteredCards = CardUtil.filterOutColor(player.cards, round.contract.color);
      // CardColor.None goes in as the colour argument, so masters are asked for over the already
      // filtered non-trump hand, which is what the size comparison below relies on.
      List<Card> masterCardsNonTrumpCards = player.getMasterCards(filteredCards, CardColor.None);
      return filteredCards.size() == masterCardsNonTrumpCards.size();
   }
}
