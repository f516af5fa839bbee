/*
 * Action that asks the player which retained cards are master in the current trick, with
 * CardColor.None as the color argument, and plays the first one listed. It returns null when that
 * list is empty, letting a compound chain move on.
 */
package com.valdaren.android.cards.common.model.ia.action;

import android.util.Log;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAActionPlayMasterCard implements IAAction<Card>
{
    private static final String TAG = IAActionPlayMasterCard.class.getSimpleName();
    
    @Override
    public Card performAction(Player p,
            Round r,
            List<Card> retainedCards,
            Map<String, Object> iaContext)
    {
        List<Card> masterCards = p.getCurrentTrickMasterCards(retainedCards, CardColor.None);
        
        Log.d(TAG, "Master cards : " + masterCards);
        
        return (masterCards.size() > 0) ? masterCards.get(0) : null;
    }
}
