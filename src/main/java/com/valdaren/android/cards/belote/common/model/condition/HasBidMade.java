package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class HasBidMade extends IACondition {
   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> trick, Map<String, Object> params) {
      BiddingRound round = (BiddingRound) currentRound;
      // The bidding team's tricks already reach the contract points; the player and trick
      // arguments are unused.
      return round.leadBidder.currentTeam.getCurrentRoundScore() >= round.contract.getPoints();
   }
}
