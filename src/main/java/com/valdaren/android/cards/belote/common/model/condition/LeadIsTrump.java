/*
 * AI condition that holds when a colour contract is in play and the first card of the current
 * trick has the contract colour.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class LeadIsTrump extends IACondition {
   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> cards, Map<String, Object> params) {
      BiddingRound round = (BiddingRound) currentRound;
      // Checks run left to right and stop early. A non-colour contract fails first. An empty trick
      // then fails before get(0) could throw IndexOutOfBoundsException.
      return round.contract.type == ContractType.Color && round.currentTrick.getPlayedCards().size() > 0 && round.currentTrick.getPlayedCards().get(0).color == round.contract.color;
   }
}
