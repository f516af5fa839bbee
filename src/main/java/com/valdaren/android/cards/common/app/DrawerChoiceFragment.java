/*
 * Fills a drawer with choices read from string-array resources, shows the current value as
 * selected, and after a tap closes the drawer and passes back the choice. The arguments give the
 * title, the labels, an optional values array and the current value as a string. The drawer holder
 * is taken from the container's tag. A tap updates the selection at once, then closes the drawer
 * through run after 250 ms so the new highlight can be seen first.
 */
package com.valdaren.android.cards.common.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysalix.android.commons.g.Factory;
import com.sysalix.android.commons.widget.ItemHolder;
import com.sysalix.android.commons.widget.ItemSpec;
import com.sysalix.android.commons.widget.SingleTypeAdapter;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.view.SectionDrawerViewHolder;

import java.util.ArrayList;

public class DrawerChoiceFragment extends Fragment implements AdapterView.OnItemClickListener,
  Factory<ItemSpec<DrawerChoiceFragment.Choice>>, Runnable
{
  private ListView listView;
  private TextView title;
  private SingleTypeAdapter<Choice> adapter;
  private SectionDrawerViewHolder drawerViewHolder;
  /**
   * Stays null when no valuesResId is given; the result sent back is then the row index, not a
   * string.
   */
  private String[] values;
  private ArrayList<Choice> choices = new ArrayList<>( 4 );
  /**
   * -1 means no row is selected.
   */
  private int selection = -1;

  @Override
  public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
  {
    Context context = getActivity();
    Resources resources = context.getResources();
    View view;

    if( container != null ) {
      // The container's tag must hold the SectionDrawerViewHolder, which run uses to close the
      // drawer.
      drawerViewHolder = ( SectionDrawerViewHolder )container.getTag();
    }

    view = View.inflate( context, R.layout.drawer_choice, null );
    title = ( TextView )view.findViewById( R.id.title );
    listView = ( ListView )view.findViewById( R.id.choices );

    Bundle arguments = getArguments();
    // Arguments must be set, and labelsResId and titleResId must name real resources.
    String valueStr = arguments.getString( "valueStr" );
    int titleResId = arguments.getInt( "titleResId" );
    int valuesResId = arguments.getInt( "valuesResId", 0 );
    int labelsResId = arguments.getInt( "labelsResId" );

    if( valuesResId != 0 ) {
      values = resources.getStringArray( valuesResId );
    }
    String[] labels = resources.getStringArray( labelsResId );

    title.setText( titleResId );
    // Reset on each view creation because these fields outlive the view.
    choices.clear();
    selection = -1;
    // Each Choice's position is its label index, and the labels and values arrays must line up
    // index by index.
    for( int i = 0; i < labels.length; i++ ) {
      choices.add( new Choice( i, labels[ i ] ) );
    }
    adapter = new SingleTypeAdapter<>( context, this );
    adapter.setItems( choices );
    listView.setAdapter( adapter );
    listView.setOnItemClickListener( this );
    listView.setVerticalScrollBarEnabled( false );
    // Preselects the row whose value equals valueStr; with values {"a","b"} and "b", row 1 is
    // selected. Without a values array nothing is preselected.
    select( getPosition( valueStr, values ) );

    return view;
  }

  /**
   * Linear search; returns -1 when values is null or no entry equals value, so a null value also
   * gives -1.
   */
  private static int getPosition( String value, String[] values )
  {
    if( values != null ) {
      for( int i = 0; i < values.length; i++ ) {
        if( values[ i ].equals( value ) ) {
          return i;
        }
      }
      return -1;
    }
    return -1;
  }

  @Override
  public void onItemClick( AdapterView<?> parent, View view, int position, long id )
  {
    select( position );

    // The delay lets the list redraw the new selection before run closes the drawer.
    listView.postDelayed( this, 250 );
  }

  private void select( int position )
  {
    // Selecting the same position does nothing; otherwise the old choice is cleared, the new one
    // is set and the adapter is refreshed.
    if( selection != position ) {
      if( this.selection != -1 ) {
        choices.get( selection ).select( false );
      }
      this.selection = position;
      if( this.selection != -1 ) {
        choices.get( position ).select( true );
      }
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public ItemSpec<Choice> newInstance()
  {
    return ItemSpec.of( R.layout.drawer_choice_item, new ChoiceHolder() );
  }

  public static class Choice
  {
    public boolean selected = false;
    public final int position;
    public final String label;

    public Choice( int position, String label )
    {
      this.position = position;
      this.label = label;
    }

    public void select( boolean value )
    {
      selected = value;
    }
  }

  public static class ChoiceHolder implements ItemHolder<Choice>
  {
    public TextView label;

    @Override
    public void setView( View view )
    {
      this.label = ( TextView )view;
    }

    @Override
    public void setModel( Choice choice )
    {
      label.setText( choice.label );
      // The selected row is shown disabled, which also marks it as the current value.
      label.setEnabled( choice.selected == false );
    }
  }

  @Override
  public void run()
  {
    // Sends back values[selection] when a values array exists, or else the boxed index; with no
    // values and row 2 chosen, the result is 2.
    drawerViewHolder.close( values == null ? selection : values[ selection ] );
  }
}
