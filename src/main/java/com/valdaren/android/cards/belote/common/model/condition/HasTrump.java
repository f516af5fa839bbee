/*
 * AI condition that holds when the player's hand contains at least one card of the contract
 * colour.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class HasTrump extends IACondition {
   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> cards, Map<String, Object> params) {
      BiddingRound round = (BiddingRound) currentRound;
      // Reads player.cards only; an empty hand counts zero and gives false.
      return CardUtil.countByColor(player.cards, round.contract.color) > 0;
   }
}
