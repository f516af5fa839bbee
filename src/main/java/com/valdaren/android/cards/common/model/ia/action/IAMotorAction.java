/*
 * Lets a rule in one motor hand over to a whole other motor, as LeadCardMotor does with its follow
 * motor.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.IAMotor;

import java.util.List;
import java.util.Map;

/**
 * Hands the decision to another motor, with the cards this rule kept.
 */
public class IAMotorAction<T> implements IAAction<T>
{
    private IAMotor<T> motor;
    
    public IAMotorAction( IAMotor<T> motor )
    {
        this.motor = motor;
    }
    
    @Override
    public T performAction(Player p,
            Round r,
            List<Card> retainedCards,
            Map<String, Object> iaContext)
    {
        // The player, round, retained cards and context pass through unchanged. A null from the
        // inner motor becomes this action's null, so the outer motor goes on to its next rule.
        return motor.process( p, r, retainedCards, iaContext );
    }
}
