/*
 * AI condition that reuses the inherited has-card check for a fixed card type, using the current
 * contract colour as the colour.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionHasCard;

import java.util.List;
import java.util.Map;

public class HasTrumpCard extends IAConditionHasCard {
   public HasTrumpCard(CardType type) {
      // CardColor.None is a placeholder colour replaced in evaluate before the inherited check
      // runs.
      super(CardColor.None, type);
   }

   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> cards, Map<String, Object> params) {
      BiddingRound round = (BiddingRound) currentRound;
      // Overwrites the inherited color field each call, so the superclass check must read it
      // during this evaluate call.
      color = round.contract.color;
      return super.evaluate(player, currentRound, cards, params);
   }
}
