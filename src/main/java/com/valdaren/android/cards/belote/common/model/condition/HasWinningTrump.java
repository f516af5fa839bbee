/*
 * AI condition that judges whether the given cards hold a trump likely to win. Without trumps it
 * fails. With a master trump it passes. Otherwise it compares the opponents' possible higher
 * trumps with the player's own trump count.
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

public class HasWinningTrump extends IACondition {
   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> cards, Map<String, Object> params) {
      BiddingRound round = (BiddingRound) currentRound;
      // Trumps are counted in the cards argument; this count is used in both the early exit and
      // the final comparison.
      int nbMyTrumps = CardUtil.countByColor(cards, round.contract.color);
      if (nbMyTrumps == 0) {
         return false;
      }
      else {
         // If I have master trumps, I'm good
         List<Card> myMastersCards = player.getMasterCards(cards, round.contract.color);
         if (myMastersCards.size() > 0) {
            return true;
         }
         else {
            // Otherwise count the opponents' potential trumps that are higher than my highest trump
            Card highestTrump = CardUtil.getHighestCardOfColor(cards, round.contract.color, round);
            List<Card> trumpsPotentiallyInOpponentsHand = player.getCardsPotentiallyInOpponentsHand(round.contract.color);
            // With three trumps of my own, none master, and two possible opponent trumps above my
            // highest, 2 < 3 gives true; three higher trumps would give false.
            return CardUtil.getHigherCardsOfColor(trumpsPotentiallyInOpponentsHand, round.contract.color, highestTrump, round).size() < nbMyTrumps;
         }
      }
   }
}
