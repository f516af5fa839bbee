/*
 * Produces a pass: it returns a BeloteCard from the no-argument constructor, the same value
 * AnnounceMotor.defaultAnnounce gives. CoincheAnnounceMotor uses it once the player has already
 * bid and as its last rule.
 */
package com.valdaren.android.cards.coinche.model.ai.bidding;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;

import java.util.List;
import java.util.Map;

public class PassAnnounceAction implements IAAction
{
    @Override
    public Object performAction(Player player, Round round, List availableCards, Map params)
    {
        return passAnnounce(player, round, availableCards, params);
    }

    public BeloteCard passAnnounce(Player player, Round round, List<Card> availableCards, Map<String, Object> params)
    {
        return new BeloteCard();
    }
}
