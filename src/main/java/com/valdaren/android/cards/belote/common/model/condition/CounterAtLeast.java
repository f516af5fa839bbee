package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

/**
 * AI condition that holds when the bidding round's contract value reaches a fixed minimum.
 */
public class CounterAtLeast extends IACondition {
   /**
    * Inclusive lower bound fixed at construction.
    */
   private final int minValue;

   public CounterAtLeast(int value) {
      this.minValue = value;
   }

   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> cards, Map<String, Object> params) {
      BiddingRound round = (BiddingRound) currentRound;
      // With minValue 100, a contract value of 90 gives false and 100 gives true, because the
      // comparison includes equality.
      return round.contract.value >= minValue;
   }
}
