/*
 * Action that answers Boolean true whatever the player, round or cards. Being non-null, it ends a
 * compound chain with a yes.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAActionYES implements IAAction<Boolean>
{
    @Override
    public Boolean performAction(Player p,
            Round r,
            List<Card> retainedCards,
            Map<String, Object> iaContext)
    {
        return true;
    }
}
