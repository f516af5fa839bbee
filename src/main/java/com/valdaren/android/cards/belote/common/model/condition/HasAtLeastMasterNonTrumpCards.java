/*
 * AI condition that counts the master cards in the player's hand that are not of the contract
 * colour and compares that count with a minimum. Master cards are found first over the whole hand
 * with CardColor.None. Trumps are then removed from that list.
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

public class HasAtLeastMasterNonTrumpCards extends IACondition {
   /**
    * Inclusive minimum; protected so subclasses can read or change it.
    */
   protected int minMasterCount;

   public HasAtLeastMasterNonTrumpCards(int minMasterCount) {
      this.minMasterCount = minMasterCount;
   }

   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> cards, Map<String, Object> params) {
      BiddingRound biddingRound = (BiddingRound) currentRound;
      // Works on player.cards, so the cards argument is ignored.
      List<Card> masterCards = player.getMasterCards(player.cards, CardColor.None);
      // Trumps are removed only after masters are found. With minMasterCount 2 and three masters,
      // one of them a trump, two remain and the condition holds.
      List<Card> masterCardsNonTrumpCards = CardUtil.filterOutColor(masterCards, biddingRound.contract.color);
      return masterCardsNonTrumpCards.size() >= minMasterCount;
   }
}
