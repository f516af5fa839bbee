/*
 * Base for game listeners that infer facts from the cards players put down. Card-play events are
 * routed, with the game's current round, to the single abstract hook analysePlayerPlayingCard. A
 * multi-card play reaches that hook only when its list holds exactly one card. Every other
 * listener event is accepted and ignored. setGame must run before the first card event, since the
 * round is read from the stored game.
 */
package com.valdaren.android.cards.common.model.analyser;

import android.util.Log;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.GameListener;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.Trick;

import java.util.List;

abstract public class GameAnalyzer implements GameListener
{
    private final static String TAG = GameAnalyzer.class.getSimpleName();
    
    /**
     * Null until setGame is called. Each card event reads the current round from it, so an event
     * before that throws NullPointerException.
     */
    private Game game;
    
    public void setGame(Game _game)
    {
        game = _game;
    }
    
    /**
     * Lists of any size other than one, including empty, are dropped without analysis. Subclasses
     * may override this to handle them.
     */
    protected void analysePlayerPlayingCards( Player player, 
            List<Card> playedCards, 
            Round round )
    {
        if( playedCards.size() == 1 )
        {
            analysePlayerPlayingCard(player, playedCards.get(0), round);
        }
    }
    
    abstract protected void analysePlayerPlayingCard( Player player, 
            Card playedCard, 
            Round round);
    
    
    @Override
    public void onCardPlayed(Player player, Card card)
    {
        Log.d(TAG, "Process game analyser "
                + getClass().getSimpleName()
                + " for player : " + player);
        
        analysePlayerPlayingCard(player, card, game.getCurrentRound());
    }
    
    @Override
    public void onCardsPlayed(Player player, List<Card> cards)
    {
        Log.d(TAG, "Process game analyser "
                + getClass().getSimpleName()
                + " for player : " + player);
        
        analysePlayerPlayingCards(player, cards, game.getCurrentRound());
    }
    
    /**
     * The remaining callbacks do nothing, so a concrete analyzer only has to implement the card
     * hook.
     */
    @Override
    public void onTrickFinished(Trick trick)
    {
       
    }

    @Override
    public void onCardsDealt(Player player, List<Card> hand)
    {
        
    }

    @Override
    public void onCardsDealtToAllPlayers()
    {
        
    }

    @Override
    public void onBeforeNewRoundStart()
    {
     
    }

    @Override
    public void onNewRoundStart(Player dealer)
    {
      
    }

    @Override
    public void onRoundResult(RoundResult roundResult)
    {
     
    }

    @Override
    public void onRoundFinished()
    {
        
    }
    
    @Override
    public void onRoundCanceled()
    {
       
    }

    @Override
    public void onGameFinished(Object winner)
    {
        
    }

    @Override
    public void onPlayableCardsAvailable(Player player, List<Card> playableCards)
    {
     
    }

    @Override
    public void onFirstTrickStart()
    {
       
    }
}
