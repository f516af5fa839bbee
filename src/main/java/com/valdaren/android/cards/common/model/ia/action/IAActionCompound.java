/*
 * Chains actions: each call tries them in the order they were added and returns the first non-null
 * answer. It returns null when none answers or the chain is empty.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IAActionCompound<T> implements IAAction<T>
{
    List<IAAction<T> > actions = new LinkedList<IAAction<T> >();
    
    public IAActionCompound<T> addAction( IAAction<T> action )
    {
        actions.add(action);
        return this;
    }
    
    @Override
    public T performAction(Player p,
            Round r,
            List<Card> retainedCards,
            Map<String, Object> iaContext)
    {
        for( IAAction<T> action : actions )
        {
            T result = action.performAction( p, r, retainedCards, iaContext );
            // For Boolean actions a false is non-null too, so it ends the search just as true
            // does.
            if( result != null )
            {
                return result;
            }
        }
        
        return null;
    }
}
