package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionHasAtLeastMasterCardsAtColor;

import java.util.List;
import java.util.Map;

/**
 * AI condition that reuses the inherited has-at-least-master-cards-at-colour check with the
 * contract colour as the colour.
 */
public class HasAtLeastMasterTrumps extends IAConditionHasAtLeastMasterCardsAtColor {
   public HasAtLeastMasterTrumps(int count) {
      // CardColor.None is only a placeholder; evaluate overwrites the colour before each check.
      super(CardColor.None, count);
   }

   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> cards, Map<String, Object> params) {
      BiddingRound biddingRound = (BiddingRound) currentRound;
      // Writes the inherited color field on every call, so the instance keeps the last evaluated
      // contract's colour and the superclass must read the field during evaluate.
      color = biddingRound.contract.color;
      return super.evaluate(player, currentRound, cards, params);
   }
}
