package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/**
 * Plays the given card when it is among the retained cards, otherwise returns null.
 */
public class IAActionPlayCard implements IAAction<Card>
{
    /**
     * Public so that a subclass can set the colour on each call, as the trump variant does.
     */
    public CardColor color;
    public CardType type;
    
    public IAActionPlayCard( CardColor color, CardType type )
    {
        this.color = color;
        this.type = type;
    }
    
    @Override
    public Card performAction(Player p,
            Round r,
            List<Card> retainedCards,
            Map<String, Object> iaContext)
    {
        return CardUtil.filterByColorAndType(retainedCards, color, type);
    }
}
