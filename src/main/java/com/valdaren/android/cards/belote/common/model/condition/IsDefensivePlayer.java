/*
 * AI condition that holds when the player's game style is Defensive; only the player is read.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.belote.common.model.PlayStyle;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class IsDefensivePlayer extends IACondition {
   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> trick, Map<String, Object> params) {
      // The player must be a BltPlayer, otherwise the cast throws ClassCastException.
      BltPlayer bltPlayer = (BltPlayer) player;
      return bltPlayer.gameStyle == PlayStyle.Defensive;
   }
}
