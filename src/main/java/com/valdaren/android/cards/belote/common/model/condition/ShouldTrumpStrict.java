/*
 * ShouldTrump variant that sets trumpBonus to 1, so its trump-count comparisons treat the player
 * as holding one trump fewer.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class ShouldTrumpStrict extends ShouldTrump {
   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> cards, Map<String, Object> params) {
      // Set before delegating because ShouldTrump subtracts trumpBonus from the hand's trump
      // count; three trumps are judged as two.
      trumpBonus = 1;
      return super.evaluate(player, currentRound, cards, params);
   }
}
