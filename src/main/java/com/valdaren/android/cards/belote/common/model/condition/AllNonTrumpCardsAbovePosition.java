/*
 * Bidding-round AI condition that drops contract-colour cards from the caller's card list and asks
 * CardUtil.getCardsOfPositionHigher for those beyond the configured position. It holds when that
 * result is as long as the non-trump list.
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

public class AllNonTrumpCardsAbovePosition extends IACondition {
   /**
    * Threshold passed unchanged to CardUtil.getCardsOfPositionHigher, which decides how positions
    * are ordered within a colour.
    */
   private final int position;

   public AllNonTrumpCardsAbovePosition(int position) {
      this.position = position;
   }


   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> cards, Map<String, Object> params) {
      // The round must be a BiddingRound because the contract colour is read from it; any other
      // Round subtype throws ClassCastException here.
      BiddingRound round = (BiddingRound) currentRound;
      // Filters the cards argument, not the player's hand, so the caller chooses which cards are
      // judged.
      List<Card> filteredCards = CardUtil.filterOutColor(cards, round.contract.color);
      List<Card> higherCardsOfPosition = CardUtil.getCardsOfPositionHigher(filteredCards, position, currentRound);
      return higherCardsOfPosition.size() == filteredCards.size();
   }
}
