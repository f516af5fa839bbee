/*
 * Shows the cards of the last trick laid out around the centre as they sit at the table. Card size
 * comes from the application, and spacing is derived from fractions of that size. Each played card
 * becomes a CardView, which is placed in a TrickSetLayout at the seat of the player who played it,
 * counting seats from the trick's first player. The layout is added to the centre of a CardsLayout
 * and animated with zero duration once posted.
 */
package com.valdaren.android.cards.common.app;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysalix.android.commons.c.EmptyRunnable;
import com.sysalix.android.commons.d.b.Mapper;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Trick;
import com.valdaren.android.cards.common.view.CardView;
import com.valdaren.android.cards.common.view.CardsLayout;
import com.valdaren.android.cards.common.view.TrickSetLayout;
import com.valdaren.android.cards.common.view.state.TrickSetState;

import java.util.ArrayList;
import java.util.List;

public class LastTrickDrawerFragment extends AbstractDrawerFragment
{
  @Override
  public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
  {
    super.onCreateView( inflater, container, savedInstanceState );

    FragmentActivity activity = getActivity();
    Resources resources = getResources();
    AbstractApplication<? extends Game> application = AbstractApplication.from( activity );
    Game game = application.getCurrentGame();
    Trick lastTrick = game.getLastTrick();

    int cardWidth = application.getCardWidth();
    int cardHeight = application.getCardHeight();
    // getFraction scales the fraction resource by the card width; with a fraction of 0.5 and a
    // width of 100 this gives 50. The height spacing is negated.
    int vSpaceWidth = ( int )resources.getFraction( R.dimen.trickSpaceWidthFraction, cardWidth, cardWidth );
    int vSpaceHeight = -( int )resources.getFraction( R.dimen.trickSpaceHeightFraction, cardHeight, cardHeight );
    int playerCount = game.getPlayers().size();

    View view = View.inflate( activity, R.layout.last_trick, null );
    final CardsLayout cardsLayout = ( CardsLayout )view.findViewById( R.id.cards );
    // The layout is 4.35 card widths wide, so a 100-pixel card gives 435 pixels.
    cardsLayout.getLayoutParams().width = ( int )( 4.35 * cardWidth );
    cardsLayout.cardWidth = cardWidth;
    cardsLayout.cardHeight = cardHeight;
    TrickSetLayout.Params trickSetLayoutParams = new TrickSetLayout.Params( cardWidth, cardHeight, vSpaceWidth, vSpaceHeight );
    TrickSetLayout trickSetLayout = new TrickSetLayout( trickSetLayoutParams, new TrickSetState( null ), null, playerCount );
    Mapper<Card, Drawable> cardDrawableProvider = application.getCardDrawableProvider();
    // Keeps the cards in the order they were played, so index i matches the i-th player counted
    // from firstPlayer.
    List<CardView> tmpCardViews = new ArrayList<>( playerCount );

    if( lastTrick != null ) {
      List<Card> playedCards = lastTrick.getPlayedCards();
      if( playedCards != null ) {
        for( Card card : playedCards ) {
          CardView cardView = new CardView( activity, card, cardDrawableProvider.get( card ) );
          tmpCardViews.add( cardView );
          cardsLayout.addCardView( cardView );
        }
      }
      Player player = lastTrick.firstPlayer;
      // One card view is read per player, so the trick must hold at least playerCount played
      // cards.
      for( int i = 0; i < playerCount; i++ ) {
        // Card i goes to the player returned by getPlayerSitAfterPlayer for firstPlayer with
        // offset i.
        Player playerSitAfter = game.getPlayerSitAfterPlayer( player, i );
        CardView cardView = tmpCardViews.get( i );
        // The slot depends on the number of players and the seat position of that player.
        int pos = trickSetLayout.getCardPosition( game.getPlayers().size(), playerSitAfter.position );
        trickSetLayout.insertCardView( pos, cardView );
      }
    }
    // Added even when there is no last trick, which leaves an empty centre.
    cardsLayout.addCardSetLayout( CardsLayout.Position.IN_CENTER_MIDDLE, 0, 0, trickSetLayout );

    // Posted so the cards are placed only after layout, with zero duration and an EmptyRunnable as
    // the completion callback.
    cardsLayout.postDelayed( new Runnable()
    {
      @Override
      public void run()
      {
        cardsLayout.animate( 0L, null, new EmptyRunnable() );
      }
    }, 0L );
    return view;
  }
}
