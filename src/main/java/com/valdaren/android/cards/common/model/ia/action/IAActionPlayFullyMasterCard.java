/*
 * Action that plays the first retained card that the player's getMasterCards reports as master, or
 * returns null when none qualifies.
 */
package com.valdaren.android.cards.common.model.ia.action;

import android.util.Log;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAActionPlayFullyMasterCard implements IAAction<Card>
{
    private static final String TAG = IAActionPlayFullyMasterCard.class.getSimpleName();
    
    @Override
    public Card performAction(Player p,
            Round r,
            List<Card> retainedCards,
            Map<String, Object> iaContext)
    {
        // Unlike the current-trick variant, this passes the cards the player knows its teammates
        // hold as the last argument.
        List<Card> masterCards = p.getMasterCards(
                retainedCards, 
                CardColor.None, 
                null, 
                p.getKnownCardsForPlayers(p.getTeamates()));
        
        Log.d(TAG, "Master cards : " + masterCards);
        
        return (masterCards.size() > 0) ? masterCards.get(0) : null;
    }
}
