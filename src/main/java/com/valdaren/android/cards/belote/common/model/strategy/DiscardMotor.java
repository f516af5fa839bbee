/*
 * Picks the card to discard through four rules added in order to an IACardMotor. The first two
 * both play the lowest card, and both need the negated IAConditionHasAtLeastNumberOfCards(3) and
 * MinTrumpsInOpponentsHand(2) to hold. They differ in their extra conditions and in the exception
 * they apply. The last two pick no card themselves and hand the choice to one of the two motors
 * given to the constructor, split on IsBidderTeam.
 */
package com.valdaren.android.cards.belote.common.model.strategy;

import com.valdaren.android.cards.belote.common.model.ia.condition.ShouldDiscardTrump;
import com.valdaren.android.cards.belote.common.model.condition.MinTrumpsInOpponentsHand;
import com.valdaren.android.cards.belote.common.model.condition.IsBidderTeam;
import com.valdaren.android.cards.belote.common.model.condition.IAConditionIsMasterAtTrumpColor;
import com.valdaren.android.cards.belote.common.model.exception.IAExceptionRemoveTrumpMasterCards;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.ia.action.IAActionPlayLowestCard;
import com.valdaren.android.cards.common.model.ia.action.IAMotorAction;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionHasAtLeastNumberOfCards;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnMasterCards;
import com.valdaren.android.cards.common.model.ia.rule.IAActionRule;

public class DiscardMotor extends IACardMotor {

   /**
    * bidderCardMotor serves the bidding team and defaultCardMotor every other player. Both are
    * reached only through the IAMotorAction wrappers in the last two rules.
    */
   public DiscardMotor(IACardMotor bidderCardMotor, IACardMotor defaultCardMotor) {
      super();

      // Gated by ShouldDiscardTrump, with IAExceptionRemoveTrumpMasterCards applied to the low
      // discard.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAActionPlayLowestCard())
                      .addException(new IAExceptionRemoveTrumpMasterCards())
                      .addCondition(new ShouldDiscardTrump())
                      .addCondition((new IAConditionHasAtLeastNumberOfCards(3)).negate())
                      .addCondition((new MinTrumpsInOpponentsHand(2)))
      );

      // Same action for a non-bidding player when IAConditionIsMasterAtTrumpColor holds.
      // IAExceptionOnMasterCards is applied instead.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAActionPlayLowestCard())
                      .addException(new IAExceptionOnMasterCards())
                      .addCondition((new IsBidderTeam()).negate())
                      .addCondition(new IAConditionIsMasterAtTrumpColor())
                      .addCondition((new MinTrumpsInOpponentsHand(2)))
                      .addCondition((new IAConditionHasAtLeastNumberOfCards(3)).negate())
      );

      // This rule and the next test IsBidderTeam and its negation, so one of them matches any
      // state the first two rules leave.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAMotorAction<Card>(bidderCardMotor))
                      .addCondition(new IsBidderTeam())
      );

      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAMotorAction<Card>(defaultCardMotor))
                      .addCondition((new IsBidderTeam()).negate())
      );
   }
}
