/*
 * Action that plays the first retained card the player reports as master in the current trick at
 * the stored color, or returns null when there is none.
 */
package com.valdaren.android.cards.common.model.ia.action;

import android.util.Log;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.rule.IARule;

import java.util.List;
import java.util.Map;

public class IAActionPlayMasterCardAtColor implements IAAction<Card>
{
    private static final String TAG = IARule.class.getSimpleName();
    
    /**
     * Public and mutable: the asked-color subclass rewrites it before each call, so the color used
     * is whatever the field holds at call time.
     */
    public CardColor color;
    
    public IAActionPlayMasterCardAtColor(CardColor c)
    {
        color = c;
    }
   
    @Override
    public Card performAction(Player p,
            Round r,
            List<Card> retainedCards,
            Map<String, Object> iaContext)
    {
        List<Card> masterCardsAtRequestedColor = p.getCurrentTrickMasterCards(retainedCards, color);
        
        Log.d(TAG, "Master cards at color " + color + " : " + masterCardsAtRequestedColor);
        
        return (masterCardsAtRequestedColor.size() > 0) ? masterCardsAtRequestedColor.get(0) : null;
    }
}
