/*
 * Action that returns the head of the retained cards sorted by position for the round with flag
 * false, the opposite flag to the lowest-card action. It returns null for an empty list.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAActionPlayHighestCard implements IAAction<Card>
{
    @Override
    public Card performAction(Player p,
            Round r,
            List<Card> retainedCards,
            Map<String, Object> iaContext)
    {
        List<Card> sortedByPosition = CardUtil.sortByPosition(retainedCards, false, r);
        return (sortedByPosition.size() > 0) ? sortedByPosition.get(0) : null;
    }
}
