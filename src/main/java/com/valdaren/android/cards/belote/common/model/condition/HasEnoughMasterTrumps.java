/*
 * AI condition that compares the master trumps among the given cards with the trumps the player
 * thinks opponents may still hold. It holds when the player has at least as many masters.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class HasEnoughMasterTrumps extends IACondition {
   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> cards, Map<String, Object> params) {
      BiddingRound round = (BiddingRound) currentRound;
      // A contract with no trump colour always fails, before any master or opponent lookup.
      if (round.contract.color == CardColor.None) {
         return false;
      }
      // Masters are taken from the cards argument, not from player.cards.
      List<Card> masterCards = player.getMasterCards(cards, round.contract.color);
      List<Card> cardsInOthersHand = player.getCardsPotentiallyInOpponentsHand(round.contract.color);
      // Two master trumps against two possible opponent trumps gives true; if opponents may hold
      // none, any master count passes.
      return masterCards.size() >= cardsInOthersHand.size();
   }
}
