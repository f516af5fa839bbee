/*
 * AI condition that builds a reference trump of the configured card type in the contract colour.
 * It holds when CardUtil.getLowerCardsOfColor finds at least one lower card of that colour in the
 * player's hand.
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

public class HasLowerTrumpInHand extends IACondition {
   /**
    * Rank of the reference trump; its colour comes from the contract on each evaluation.
    */
   private final CardType cardType;

   public HasLowerTrumpInHand(CardType cardType) {
      this.cardType = cardType;
   }

   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> cards, Map<String, Object> params) {
      BiddingRound round = (BiddingRound) currentRound;
      // The reference Card is built fresh on every call from the current contract colour. The
      // round is passed so CardUtil can apply that round's rank order.
      List<Card> lowerTrumpsInHand = CardUtil.getLowerCardsOfColor(player.cards, round.contract.color, new Card(round.contract.color, cardType), currentRound);
      return lowerTrumpsInHand.size() > 0;
   }
}
