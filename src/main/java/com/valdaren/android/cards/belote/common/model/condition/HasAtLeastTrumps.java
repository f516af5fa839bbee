/*
 * AI condition that counts the contract-colour cards in the player's hand and holds when that
 * count reaches an inclusive minimum.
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

public class HasAtLeastTrumps extends IACondition {
   /**
    * Protected so subclasses can read or adjust the threshold.
    */
   protected int minCount;

   public HasAtLeastTrumps(int minCount) {
      this.minCount = minCount;
   }

   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> cards, Map<String, Object> params) {
      BiddingRound round = (BiddingRound) currentRound;
      // With minCount 3, a hand holding three trumps gives true and two gives false; the cards
      // argument is not used.
      return CardUtil.countByColor(player.cards, round.contract.color) >= minCount;
   }
}
