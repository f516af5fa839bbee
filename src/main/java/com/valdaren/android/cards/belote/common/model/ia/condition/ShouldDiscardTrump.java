package com.valdaren.android.cards.belote.common.model.ia.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/**
 * True in a Color contract when the player holds master trumps and also a lower trump to give up
 * first. Other contracts give false.
 */
public class ShouldDiscardTrump extends IACondition {
   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> cards, Map<String, Object> params) {
      BiddingRound round = (BiddingRound) currentRound;
      if (round.contract.type != ContractType.Color) {
         return false;
      }
      int masterTrumpCount = player.getMasterCards(cards, round.contract.color).size();
      return masterTrumpCount > 0 && CardUtil.countByColor(cards, round.contract.color) > masterTrumpCount;
   }
}
