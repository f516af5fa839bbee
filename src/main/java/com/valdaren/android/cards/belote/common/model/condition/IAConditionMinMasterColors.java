/*
 * A condition that counts the colors in which the player holds master cards among a round-filtered
 * view of the hand, then compares that count against a fixed minimum.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.helpers.SequenceUtil;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAConditionMinMasterColors extends IACondition
{
    /**
     * The threshold is inclusive: with minCount 2, master cards spread over exactly two colors
     * satisfy the condition.
     */
    protected int minCount;

    public IAConditionMinMasterColors(int minCount)
    {
        this.minCount = minCount;
    }

    public boolean evaluate(Player player, Round round, List<Card> cards, Map<String, Object> aiMemory)
    {
        // The incoming cards list is ignored and replaced by the player's whole hand as filtered
        // by SequenceUtil against the round.
        cards = SequenceUtil.filterUnplayedColors(player.cards, round);

        cards = player.getMasterCards(cards, CardColor.None);

        // Only the master cards left at this point contribute their colors to the count.
        int colorsCount = CardUtil.countColors(cards);

        return (colorsCount >= minCount);
    }
}
