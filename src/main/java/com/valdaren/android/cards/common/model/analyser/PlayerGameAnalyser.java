/*
 * Turns one card play into one analysis per observing computer player. Each player in the round
 * who is of type IA and is not the one who played gets its own call to a hook that also receives
 * that observing player, so each observer can update its own view. Human players and the playing
 * player are skipped.
 */
package com.valdaren.android.cards.common.model.analyser;

import android.util.Log;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;

abstract public class PlayerGameAnalyser extends GameAnalyzer
{
    private static final String TAG = PlayerGameAnalyser.class.getSimpleName();

    /**
     * As in the base class, only a play of exactly one card is analysed. Other list sizes do
     * nothing.
     */
    protected void analyserPlayerPlayingCards(Player analysingPlayer,
            Player playingPlayer,
            List<Card> playedCards,
            Round round)
    {
        if( playedCards.size() == 1 )
        {
            analyserPlayerPlayingCard(analysingPlayer, playingPlayer, playedCards.get(0), round);
        }
    }
    
    abstract protected void analyserPlayerPlayingCard(Player analysingPlayer,
            Player playingPlayer,
            Card playedCard,
            Round round);
    
    /**
     * Example: the round holds the playing player, two IA opponents and one human. The hook then
     * runs twice, once per IA observer, in the round's player order.
     */
    @Override
    protected void analysePlayerPlayingCard( Player playingPlayer,
            Card playedCard,
            Round round)
    {
        for( Player player : round.players )
            {
                if( !player.equals(playingPlayer)
                    && player.type == PlayerType.IA)
                {
                    Log.d(TAG, "Process player game analyser "
                            + getClass().getSimpleName()
                            + " by player : " + player);
                    
                    analyserPlayerPlayingCard(player, playingPlayer, playedCard, round);
                }
            }
    }
    
    @Override
    protected void analysePlayerPlayingCards( Player playingPlayer, 
            List<Card> playedCards, 
            Round round )
    {
        for( Player player : round.players )
            {
                if( !player.equals(playingPlayer)
                    && player.type == PlayerType.IA)
                {
                    Log.d(TAG, "Process player game analyser "
                            + getClass().getSimpleName()
                            + " by player : " + player);
                    
                    analyserPlayerPlayingCards(player, playingPlayer, playedCards, round);
                }
            }
    }

}
