/*
 * Action that keeps only retained cards of the color fixed at construction and returns the first
 * one after sorting them by position with flag false, as the highest-card action does.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAActionPlayHighestCardOfColor implements IAAction<Card>
{
    private CardColor cardColor;
    
    public IAActionPlayHighestCardOfColor( CardColor color )
    {
        cardColor = color;
    }
    
    @Override
    public Card performAction(Player p,
            Round r,
            List<Card> retainedCards,
            Map<String, Object> iaContext)
    {
        List<Card> cardsOfColor = CardUtil.filterByColor(retainedCards, cardColor);
        
        // Returns null early, since get(0) on an empty sorted list would throw.
        if( cardsOfColor.isEmpty() )
        {
            return null;
        }
        
        return CardUtil.sortByPosition(cardsOfColor, false, r).get(0);
    }
}
