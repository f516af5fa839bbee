/*
 * AI condition that builds a reference trump of the configured card type in the contract colour.
 * It holds when the given card list contains a lower card of that colour.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class TrickHasLowerTrump extends IACondition {
   /**
    * Rank of the reference trump; the colour is taken from the contract on each call.
    */
   private final CardType cardType;

   public TrickHasLowerTrump(CardType cardType) {
      this.cardType = cardType;
   }

   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> cards, Map<String, Object> params) {
      BiddingRound round = (BiddingRound) currentRound;
      // Searches the cards argument, unlike the hand-based variant; a new reference Card is made
      // each call and the round supplies the rank order.
      List<Card> lowerTrumpsInHand = CardUtil.getLowerCardsOfColor(cards, round.contract.color, new Card(round.contract.color, cardType), currentRound);
      return lowerTrumpsInHand.size() > 0;
   }
}
