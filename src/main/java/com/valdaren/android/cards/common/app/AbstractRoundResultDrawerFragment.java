/*
 * Builds the drawer view that reports the round just played and lets the player replay it.
 * onCreateView inflates the round_result layout and wraps its results table in a
 * DrawerDataTableViewHolder whose rows use getRowResId. It then hands the application's current
 * game to the subclass's fillResults. The replay button is wired to onClick, which restarts the
 * last round on the current game and closes the inherited drawer.
 */
package com.valdaren.android.cards.common.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.view.DrawerDataTableViewHolder;

public abstract class AbstractRoundResultDrawerFragment<G extends Game> extends AbstractDrawerFragment implements View.OnClickListener
{
  protected DrawerDataTableViewHolder results;
  protected Button replayButton;

  @Override
  public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
  {
    super.onCreateView( inflater, container, savedInstanceState );

    FragmentActivity activity = getActivity();
    View view = View.inflate( activity, R.layout.round_result, null );
    AbstractApplication<? extends Game> application = AbstractApplication.from( activity );
    Game game = application.getCurrentGame();
    // results must exist before fillResults runs, because subclasses write their rows into it;
    // overriding getRowResId changes the row layout used here.
    results = new DrawerDataTableViewHolder( view.findViewById( R.id.results_table ), getRowResId() );

    // Unchecked cast: the subclass's type argument G must match the game the application currently
    // holds.
    fillResults( ( G )game );

    replayButton = ( Button )view.findViewById( R.id.replay );
    replayButton.setOnClickListener( this );

    return view;
  }

  protected int getRowResId()
  {
    return R.layout.drawer_data_row;
  }

  @Override
  public void onClick( View v )
  {
    // Only the replay button is registered with this listener, so other views are ignored.
    if( v == replayButton ) {
      AbstractApplication.from( getActivity() ).getCurrentGame().replayLastRound();
      drawer.close();
    }
  }

  protected abstract void fillResults( G game );
}
