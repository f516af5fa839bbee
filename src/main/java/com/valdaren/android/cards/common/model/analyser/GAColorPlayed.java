package com.valdaren.android.cards.common.model.analyser;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

/**
 * Counts in the round how many tricks were led in each colour.
 */
public class GAColorPlayed extends GameAnalyzer
{

    @Override
    protected void analysePlayerPlayingCard(Player player,
            Card playedCard,
            Round round)
    {
        // Called after the card is in the trick, so the first card of a trick is its only one.
        if( round.currentTrick.getPlayers().size() == 1 )
        {
            round.setColorHasBeenPlayed(playedCard.color);
        }
    }
}
