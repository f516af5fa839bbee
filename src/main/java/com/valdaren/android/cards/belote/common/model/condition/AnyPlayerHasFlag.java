/*
 * AI condition that scans the players of the round's current trick and holds as soon as one of
 * them reports an announcement. The player, cards and params arguments play no part.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class AnyPlayerHasFlag extends IACondition {
   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> cards, Map<String, Object> params) {
      boolean res = false;
      // With no players in the current trick the loop never runs and the result stays false.
      for (Player pl : currentRound.currentTrick.getPlayers()) {
         // Every trick player must be a BltPlayer or the cast throws.
         BltPlayer bltPlayer = (BltPlayer) pl;
         if (bltPlayer.hasAnnouncement()) {
            res = true;
            // Stops at the first player with an announcement; later players are not checked.
            break;
         }
      }
      return res;
   }
}
