/*
 * Holds while the CoinchePlayer's bidDone flag is set. FinalAnnounceAction sets that flag on each
 * run that gets past its early checks, and CoincheAnnounceMotor pairs this condition with a pass.
 */
package com.valdaren.android.cards.coinche.model.ai.conditions;

import com.valdaren.android.cards.coinche.model.CoinchePlayer;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class AnnouncedCondition extends IACondition
{
    @Override
    public boolean evaluate(Player player, Round round, List<Card> availableCards, Map<String, Object> params)
    {
        return ((CoinchePlayer)player).bidDone;
    }
}
