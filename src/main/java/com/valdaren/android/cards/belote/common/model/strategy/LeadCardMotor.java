/*
 * Builds the ordered list of rules the AI uses to choose a card. Each rule pairs an action or an
 * exception with conditions. The caller supplies two Boolean motors, which act as conditions
 * through IAMotorCondition, and a card motor used as a delegate, so several rules evaluate the
 * same motor instances. An action returns null when it cannot decide, which lets the next rule
 * run. The list ends with two rules that have no condition.
 */
package com.valdaren.android.cards.belote.common.model.strategy;

import com.valdaren.android.cards.belote.common.model.action.CallAction;
import com.valdaren.android.cards.belote.common.model.action.SingleRemainingColorAction;
import com.valdaren.android.cards.belote.common.model.action.SoleNonMasterCardAction;
import com.valdaren.android.cards.belote.common.model.action.ConditionalPositionCardAction;
import com.valdaren.android.cards.belote.common.model.condition.HasTrump;
import com.valdaren.android.cards.belote.common.model.condition.IsColorContract;
import com.valdaren.android.cards.belote.common.model.condition.ShouldTrump;
import com.valdaren.android.cards.belote.common.model.condition.TrumpsRemainInPlay;
import com.valdaren.android.cards.belote.common.model.condition.IsCurrentPlayer;
import com.valdaren.android.cards.belote.common.model.condition.IsAnnounced;
import com.valdaren.android.cards.belote.common.model.condition.HasBidMade;
import com.valdaren.android.cards.belote.common.model.condition.IsBidderTeam;
import com.valdaren.android.cards.belote.common.model.exception.IAExceptionKeepCardsOfPlayedColors;
import com.valdaren.android.cards.belote.common.model.exception.IAExceptionKeepDoubletons;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.ia.IAMotor;
import com.valdaren.android.cards.common.model.ia.action.IAActionPlayLowestCard;
import com.valdaren.android.cards.common.model.ia.action.IAActionPlayMasterCard;
import com.valdaren.android.cards.common.model.ia.action.IAMotorAction;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionHasAtLeastNumberOfCards;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOr;
import com.valdaren.android.cards.common.model.ia.condition.IAMotorCondition;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnCardPositionHigherOrEqual;
import com.valdaren.android.cards.common.model.ia.rule.IAActionRule;
import com.valdaren.android.cards.common.model.ia.rule.IAExceptionRule;

public class LeadCardMotor extends IACardMotor {

   /**
    * followTrumpColReason and followColReason are read only as conditions; followCardMotor serves
    * only as the action of the rule that delegates to it.
    */
   public LeadCardMotor(IAMotor<Boolean> followTrumpColReason, IAMotor<Boolean> followColReason, IACardMotor followCardMotor) {
      super();

      // This is the first rule. It plays a master card when a bid has been made, IsCurrentPlayer
      // is false, and the player is on the bidder team.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAActionPlayMasterCard())
                      .addCondition(new HasBidMade())
                      .addCondition((new IsCurrentPlayer()).negate())
                      .addCondition(new IsBidderTeam())
      );

      // An exception rule has no action. This one attaches IAExceptionKeepCardsOfPlayedColors only
      // outside Color contracts and only for the bidder team.
      this.addRule(new IAExceptionRule<Card>()
                      .addException(new IAExceptionKeepCardsOfPlayedColors())
                      .addCondition(new IsColorContract().negate())
                      .addCondition(new IsBidderTeam())
      );

      // This exception is attached whenever followTrumpColReason does not yield true, whatever the
      // contract.
      this.addRule(new IAExceptionRule<Card>()
                      .addException(new IAExceptionKeepDoubletons())
                      .addCondition((new IAMotorCondition(followTrumpColReason)).negate())
      );

      // This rule uses a position threshold of 6. It needs followColReason to be true and one of
      // three cases: bidder team, no trumps left in play, or at least three cards in hand. For
      // example, a defender holding two cards while trumps remain meets none of the three, so the
      // exception is not used.
      this.addRule(new IAExceptionRule<Card>()
                      .addException(new IAExceptionOnCardPositionHigherOrEqual(6))
                      .addCondition(new IAMotorCondition(followColReason))
                      .addCondition(
                              new IAConditionOr(
                                      new IsBidderTeam()
                                      ,(new TrumpsRemainInPlay()).negate()
                                      ,(new IAConditionHasAtLeastNumberOfCards(3))
                              )
                      )
      );

      // It has the same followTrumpColReason condition as the next rule, so
      // ConditionalPositionCardAction is tried only when SoleNonMasterCardAction returns null.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new SoleNonMasterCardAction())
                      .addCondition(new IAMotorCondition(followTrumpColReason))
      );

      // All three conditions must hold: no trump, ShouldTrump, or not on the bidder team;
      // followTrumpColReason true; and IsAnnounced false.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new ConditionalPositionCardAction())
                      .addCondition(
                              new IAConditionOr(
                                      (new HasTrump()).negate()
                                      ,new ShouldTrump()
                                      ,(new IsBidderTeam()).negate()
                              )
                      )
                      .addCondition(
                              (new IAMotorCondition(followTrumpColReason))
                      )
                      .addCondition(
                              (new IsAnnounced()).negate()
                      )
      );


      // A player holding trumps qualifies unless ShouldTrump is true for a defender, e.g. a
      // bidder-team player with trumps always qualifies.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new SingleRemainingColorAction())
                      .addCondition(new HasTrump())
                      .addCondition(
                              new IAConditionOr(
                                      (new ShouldTrump()).negate()
                                      , new IsBidderTeam()
                              )
                      )
      );

      // Calls with true when either Boolean motor yields true.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new CallAction(true))
                      .addCondition(
                              new IAConditionOr(
                                      new IAMotorCondition(followTrumpColReason)
                                      , new IAMotorCondition(followColReason)
                              )
                      )
      );

      // This rule has no condition, so the rules below run only when CallAction(false) returns
      // null.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new CallAction(false))
      );

      // Hands the choice to followCardMotor under the same condition as CallAction(true).
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAMotorAction<Card>(followCardMotor))
                      .addCondition(
                              new IAConditionOr(
                                      new IAMotorCondition(followTrumpColReason)
                                      , new IAMotorCondition(followColReason)
                              )
                      )
      );

      // Last resort with no condition: the lowest card.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAActionPlayLowestCard())
       );
   }
}
