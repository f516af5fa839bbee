package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAActionPlayLowestCardOfAskedColor implements IAAction<Card>
{
    @Override
    public Card performAction(Player p,
            Round r,
            List<Card> retainedCards,
            Map<String, Object> iaContext)
    {
        // The asked colour is None before the first card of the trick, and then nothing matches.
        List<Card> cardsOfColor = CardUtil.filterByColor(retainedCards, r.getCurrentlyAskedColor());
        
        // Null when no card of the asked colour is held, so the motor falls back to its default.
        if( cardsOfColor.isEmpty() )
        {
            return null;
        }
        
        // Ascending order puts the lowest card of the colour first.
        return CardUtil.sortByPosition(cardsOfColor, true, r).get(0);
    }
}
