/*
 * Answers a yes/no question as an IAMotor<Boolean>. Two rules answer yes through IAActionYES, and
 * a final unconditional rule answers no through IAActionNO. The two yes rules split on LeadIsTrump
 * and its negation. Both need IAConditionOneTeamateHasNotPlay, and both need opponents who are not
 * master at the asked color. defaultResult hands off to decide, which returns false for any input.
 */
package com.valdaren.android.cards.belote.common.model.strategy;

import com.valdaren.android.cards.belote.common.model.condition.LeadIsTrump;
import com.valdaren.android.cards.belote.common.model.condition.PlayerHasTrump;
import com.valdaren.android.cards.belote.common.model.condition.TrickContainsDeclarer;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.IAMotor;
import com.valdaren.android.cards.common.model.ia.action.IAActionNO;
import com.valdaren.android.cards.common.model.ia.action.IAActionYES;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOneRemainingTeamateHasAskedColor;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOneTeamateHasNotPlay;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOpponentsAreMasterAtAskedColor;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOr;
import com.valdaren.android.cards.common.model.ia.rule.IAActionRule;

import java.util.List;
import java.util.Map;

public class YesNoMotor extends IAMotor<Boolean> {

   /**
    * Delegates to decide, so a subclass can change the default answer by overriding decide alone.
    * As written, the result is false.
    */
   @Override
   public Boolean defaultResult(Player player, Round round, List<Card> cards, Map<String, Object> resultTable) {
      return decide(player, round, cards, resultTable);
   }

   /**
    * Reads none of its four arguments, so a null player, round, card list or table still yields
    * false.
    */
   public Boolean decide(Player player, Round round, List<Card> cards, Map<String, Object> resultTable){
      return false;
   }

   public YesNoMotor(){
      super();

      // Trump lead: answers yes when TrickContainsDeclarer holds and the player holds trump.
      this.addRule(new IAActionRule<Boolean>()
                      .setAction(new IAActionYES())
                      .addCondition(new LeadIsTrump())
                      .addCondition(new TrickContainsDeclarer())
                      .addCondition(new IAConditionOneTeamateHasNotPlay())
                      .addCondition(new PlayerHasTrump())
                      .addCondition((new IAConditionOpponentsAreMasterAtAskedColor()).negate())
      );

      // Non-trump lead: answers yes when a remaining teammate holds the asked color or the player
      // holds trump.
      this.addRule(new IAActionRule<Boolean>()
                      .setAction(new IAActionYES())
                      .addCondition(new IAConditionOneTeamateHasNotPlay())
                      .addCondition(
                              new IAConditionOr(
                                    new IAConditionOneRemainingTeamateHasAskedColor()
                                    , new PlayerHasTrump()
                              )
                      )
                      .addCondition((new IAConditionOpponentsAreMasterAtAskedColor()).negate())
                      .addCondition((new LeadIsTrump()).negate())
      );

      // Has no condition, so any state that matches neither yes rule can still match this one.
      this.addRule(new IAActionRule<Boolean>()
                      .setAction(new IAActionNO())
      );
   }
}
