/*
 * Marks a player as lacking the round's currently asked color when they play a card of another
 * color. A Joker is exempt, so playing one tells nothing about the player's hand.
 */
package com.valdaren.android.cards.common.model.analyser;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

public class GAPlayerHasColor extends GameAnalyzer
{

    @Override
    public void analysePlayerPlayingCard(Player player,
            Card playedCard,
            Round round)
    {
        if( round.getCurrentlyAskedColor() != playedCard.color && playedCard.color != CardColor.Joker )
        {
            player.setHasNotColor(round.getCurrentlyAskedColor());
        }
    }
}
