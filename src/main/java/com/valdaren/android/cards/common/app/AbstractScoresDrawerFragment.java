/*
 * Builds the scores drawer: a subtitle with the rounds still to play, a totals row, and one table
 * row per finished round with a column per player. The players are sorted once, and that same
 * order is used for the totals, the headers and every round row, so each column always refers to
 * one player. If the game or its options are null, it logs an analytics event and returns a null
 * view. Subclasses supply the cell for each player and round through writePlayerScore.
 */
package com.valdaren.android.cards.common.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.events.Analytics;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.util.PlayerUtil;
import com.valdaren.android.cards.common.view.DrawerDataTableViewHolder;

import java.util.List;

public abstract class AbstractScoresDrawerFragment<RR extends RoundResult, P extends Player> extends AbstractDrawerFragment
{
  protected DrawerDataTableViewHolder scores;
  protected DrawerDataTableViewHolder.RowHolder totals;
  protected TextView subTitle;

  @SuppressWarnings( { "unchecked", "SuspiciousMethodCalls" } )
  @Override
  public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
  {
    super.onCreateView( inflater, container, savedInstanceState );

    // Stays null when the game or its options are missing, and that null is what onCreateView
    // returns.
    View view = null;
    FragmentActivity activity = getActivity();
    AbstractApplication<? extends Game> application = AbstractApplication.from( activity );
    Game game = application.getCurrentGame();

    if( game == null ) {
      Analytics.logEvent( "unexpected", Analytics.params( "case", "nullGame" ) );
    } else if( game.getOptions() == null ) {
      Analytics.logEvent( "unexpected", Analytics.params( "case", "nullOptions" ) );
    } else {
      view = View.inflate( activity, R.layout.scores, null );

      subTitle = ( TextView )view.findViewById( R.id.drawer_subtitle );
      int rounds = game.getNumberOfRoundInGame();

      // -1 means the game has no fixed number of rounds
      if( rounds == -1 ) {
        subTitle.setVisibility( View.GONE );
      } else {
        // Remaining rounds are the game length minus the results recorded so far; for example 10
        // rounds with 3 results shows 7.
        subTitle.setText( subTitle.getResources().getString( R.string.numberOfRounds, rounds - game.getRoundResults().size() ) );
        subTitle.setVisibility( View.VISIBLE );
      }

      // This sorted list fixes the column order for the totals, the headers and each round row.
      List<? extends Player> players = PlayerUtil.sortPlayers( game.getPlayers(), true );

      totals = new DrawerDataTableViewHolder.RowHolder( players.size(), view.findViewById( R.id.scores_total ) );
      for( int i = 0; i < players.size(); i++ ) {
        Player player = players.get( i );
        // The second setCell argument is 1 for the player equal to getPlayerCurrentlyWinning and 0
        // otherwise; the score is cast to int, so 12.7 is shown as "12".
        boolean isWinning = player.equals( game.getPlayerCurrentlyWinning() );
        totals.setCell( i, isWinning ? 1 : 0, String.valueOf( ( int )player.score ) );
      }

      scores = new DrawerDataTableViewHolder( view.findViewById( R.id.scores_table ) );
      // The column count must be set before the headers and rows are added.
      scores.setColumns( players.size() );

      for( int i = 0; i < players.size(); i++ ) {
        scores.addHeader( players.get( i ).name );
      }

      // writePlayerScore is called once per player for each round, in column order, so 4 players
      // and 3 rounds make 12 calls.
      for( RoundResult roundResult : game.getRoundResults() ) {
        for( int i = 0; i < players.size(); i++ ) {
          writePlayerScore( scores, ( P )players.get( i ), ( RR )roundResult );
        }
      }

      // The selection is posted so it runs after the table has been laid out; it moves to the last
      // row so the newest round is visible.
      view.post( new Runnable()
      {
        @Override
        public void run()
        {
          scores.setSelection( scores.getSize() - 1 );
        }
      } );
    }

    return view;
  }

  protected abstract void writePlayerScore( DrawerDataTableViewHolder table, P player, RR round );
}
