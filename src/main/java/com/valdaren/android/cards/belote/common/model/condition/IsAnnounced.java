package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class IsAnnounced extends IACondition {
   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> trick, Map<String, Object> params) {
      BiddingRound round = (BiddingRound) currentRound;
      // A capot or generale has been announced (values 1000 to 1003); the player and trick
      // arguments are unused.
      return round.contract.isHighValue();
   }
}
