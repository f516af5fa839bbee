/*
 * Routes the card choice to one of four motors given to the constructor, based on the player's
 * place in the trick. The rules are added in order: first to play goes to playFirstMotor, a trump
 * lead to followTrumpColMotor, and IAConditionHasAskedColor to followColMotor. A final rule with
 * no condition goes to playTrumpMotor.
 */
package com.valdaren.android.cards.belote.common.model.strategy;

import com.valdaren.android.cards.belote.common.model.condition.LeadIsTrump;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.ia.action.IAMotorAction;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionHasAskedColor;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionIsFirstToPlay;
import com.valdaren.android.cards.common.model.ia.rule.IAActionRule;

public class PositionMotor extends IACardMotor {

   public PositionMotor(IACardMotor followTrumpColMotor, IACardMotor followColMotor, IACardMotor playFirstMotor, IACardMotor playTrumpMotor) {
      super();

      this.addRule(new IAActionRule<Card>()
                           .setAction(new IAMotorAction<>(playFirstMotor))
                           .addCondition(new IAConditionIsFirstToPlay())
      );


      this.addRule(new IAActionRule<Card>()
                           .setAction(new IAMotorAction<>(followTrumpColMotor))
                           .addCondition(new LeadIsTrump())
      );


      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAMotorAction<>(followColMotor))
                      .addCondition(new IAConditionHasAskedColor())
      );

      // The only rule here with no condition, so it is the one that matches a state failing all
      // three tests above.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAMotorAction<>(playTrumpMotor))
      );
   }
}
