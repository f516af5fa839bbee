package com.valdaren.android.cards.common.model.ia;

import android.util.Log;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.rule.IARule;
import com.valdaren.android.cards.common.model.ia.rule.IARuleResult;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Represent an Artificial Intelligence motor Responsible to make decision to a
 * player depending on the game context.
 * 
 * Each motor is composed of a list of rule to follow
 * 
 */
public abstract class IAMotor<T>
{
    protected final static String TAG = IAMotor.class.getSimpleName();

    /**
     * Rules run in the order they were added; the first rule that sets a result ends the process.
     */
    protected List<IARule<T> > rules;
    
    public IAMotor()
    {
        rules = new LinkedList<IARule<T> >();
    }
    
    /**
     * Returns this so that rule additions can be chained.
     */
    public IAMotor<T> addRule(IARule<T> rule)
    {
        rules.add(rule);
        return this;
    }
    
    public T process(Player p,
            Round r,
            List<Card> retainedCards,
            Map<String, Object> iaContext)
    {
        final IARuleResult<T> result = new IARuleResult<T>();
        // The caller's list is not copied, so any filtering a rule does in place is seen by the
        // caller.
        result.availableCards = retainedCards;
        
        for( int i = 0; i < rules.size(); ++i )
        {
            Log.d(TAG, "Process rule: " + i + " motor: " + getClass().getSimpleName());
            rules.get(i).apply(p, r, result.availableCards, iaContext, result);
            
            if( result.result != null )
            {
                return result.result;
            }
        }
        
        // No rule decided, so the default result is computed from the cards left after the rules'
        // filtering.
        return defaultResult(p, r,
                result.availableCards,
                iaContext);
    }
    
    /**
     * This method can be override by iaMotor to control the default result returned.
     */
    public abstract T defaultResult( Player p, 
            Round r, 
            List<Card> retainedCards,
            Map<String, Object> iaContext );
}
