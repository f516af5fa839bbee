/*
 * Master-card action for the color currently asked in the round. The None passed to the parent
 * constructor is overwritten on every call.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAActionPlayMasterCardAtAskedColor extends IAActionPlayMasterCardAtColor
{
    public IAActionPlayMasterCardAtAskedColor()
    {
        super(CardColor.None);
    }
    
    @Override
    public Card performAction(Player p,
            Round r,
            List<Card> retainedCards,
            Map<String, Object> iaContext)
    {
        // Writes the shared public field, so the instance keeps the last asked color after the
        // call.
        color = r.getCurrentlyAskedColor();
        return super.performAction(p, r, retainedCards, iaContext);
    }
}
