/*
 * Provides a screen with a title, a list of sections and a container whose content changes with
 * the chosen section, sliding out and back in. Subclasses call setTitle and addSection before the
 * view is created, then fill the container in onSectionChange through setSectionContent. The
 * "showSection" argument picks the first section, and a false "withMenuAccess" turns the menu
 * toggle into a back button. On back, an open drawer is closed first, and only otherwise is the
 * given back action run.
 */
package com.valdaren.android.cards.common.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sysalix.android.commons.g.Factory;
import com.sysalix.android.commons.widget.ItemHolder;
import com.sysalix.android.commons.widget.ItemSpec;
import com.sysalix.android.commons.widget.SingleTypeAdapter;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.view.SectionDrawerViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSectionFragment extends Fragment implements View.OnClickListener,
  AdapterView.OnItemClickListener, Factory<ItemSpec<AbstractSectionFragment.Section>>, OnBeforeGoingBackListener,
  SectionDrawerViewHolder.Listener

{
  /**
   * Created in onCreateView, so it is null until the view exists; subclasses use it to open and
   * close the side drawer.
   */
  protected SectionDrawerViewHolder drawer;
  private ListView sectionsListView;
  private FrameLayout sectionContainer;
  private TextView titleView;
  private Animation slideFromBottom;
  private Animation slideToBottom;
  private String title;
  /**
   * Filled by addSection; it must be complete before onCreateView, which builds the list adapter
   * and decides whether the list is shown.
   */
  private final List<Section> sections = new ArrayList<>();
  /**
   * -1 means no section has been shown yet; showSection passes it to onSectionChange as the
   * previous index and skips the slide-in on first display.
   */
  private int currentSectionIndex = -1;

  public static class Section
  {
    public final int iconResId;
    public final String label;

    public Section( int iconResId, String label )
    {
      this.iconResId = iconResId;
      this.label = label;
    }
  }

  public AbstractSectionFragment()
  {
  }

  @Override
  public void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
  }

  protected void setTitle( String title )
  {
    this.title = title;
  }

  protected void addSection( int drawableResId, String name )
  {
    this.sections.add( new Section( drawableResId, name ) );
  }

  @Override
  public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
  {
    FragmentActivity activity = getActivity();
    Bundle arguments = getArguments();
    // With no arguments, or no "showSection" key, the first section (0) is shown.
    int initialSectionIndex = arguments == null ? 0 : arguments.getInt( "showSection", 0 );
    // With no sections the list is hidden, yet showSection(0) still runs so the subclass fills the
    // container.
    boolean canGoToSections = sections.size() != 0;
    View view = inflater.inflate( R.layout.fragment_section, container, false );
    ImageButton toggle = ( ImageButton )view.findViewById( R.id.menu_toggle );

    // Only an explicit false swaps in the back icon; a missing key counts as true.
    if( arguments != null && arguments.getBoolean( "withMenuAccess", true ) == false ) {
      toggle.setImageResource( R.drawable.back_icon );
    }

    toggle.setOnClickListener( this );

    slideFromBottom = AnimationUtils.loadAnimation( activity, R.anim.slide_from_bottom );
    slideToBottom = AnimationUtils.loadAnimation( activity, R.anim.slide_to_bottom );
    drawer = new SectionDrawerViewHolder( ( DrawerLayout )view.findViewById( R.id.section_drawer_layout ) );
    drawer.setListener( this );
    titleView = ( TextView )view.findViewById( R.id.title );
    sectionsListView = ( ListView )view.findViewById( R.id.sections );
    sectionContainer = ( FrameLayout )view.findViewById( R.id.sectionContainer );

    // Uses whatever setTitle stored before this point; a later setTitle call does not update the
    // view.
    titleView.setText( this.title );

    if( canGoToSections ) {
      SingleTypeAdapter<Section> adapter = new SingleTypeAdapter<>( activity, this );
      adapter.setItems( sections );
      sectionsListView.setAdapter( adapter );
      sectionsListView.setOnItemClickListener( this );
      // Posted so the list has created its row views before highlightSection looks them up with
      // getChildAt; run earlier, no row would be found and nothing would be marked.
      sectionsListView.post(
        new Runnable()
        {
          private final int defaultSection = initialSectionIndex;

          @Override
          public void run()
          {
            // An old index of -1 tells highlightSection there is no previous row to re-enable.
            highlightSection( defaultSection, -1 );
            showSection( defaultSection );
          }
        }
      );
    } else {
      sectionsListView.setVisibility( View.GONE );
      // No highlight is needed here because the list is hidden.
      showSection( 0 );
    }

    return view;
  }

  @Override
  public ItemSpec<Section> newInstance()
  {
    return ItemSpec.of( R.layout.item_view, new SectionHolder() );
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onItemClick( AdapterView<?> a, View v, final int i, long l )
  {
    // The list position equals the index in sections, because the adapter holds that list in
    // order.
    changeSection( i );
  }

  private void changeSection( final int sectionIndex )
  {
    // Tapping the section already shown does nothing.
    if( sectionIndex != currentSectionIndex ) {
      // The list highlight changes at once, while the content swap waits for the slide-out to end.
      highlightSection( sectionIndex, currentSectionIndex );

      // The listener is replaced on each change so that the end of this slide-out shows this
      // sectionIndex.
      slideToBottom.setAnimationListener( new Animation.AnimationListener()
      {
        @Override
        public void onAnimationStart( Animation animation )
        {
        }

        @Override
        public void onAnimationRepeat( Animation animation )
        {
        }

        @Override
        public void onAnimationEnd( Animation animation )
        {
          showSection( sectionIndex );
        }
      } );
      // Without fill-after the container does not stay in its slid-out state, and showSection then
      // starts slideFromBottom on it.
      slideToBottom.setFillAfter( false );
      sectionContainer.startAnimation( slideToBottom );
    }
  }

  protected abstract void onSectionChange( int previous, int current );

  /**
   * The subclass sees the old and new index before currentSectionIndex is updated; on the first
   * call the old index is -1 and no slide-in runs.
   */
  private void showSection( int sectionIndex )
  {
    boolean firstDisplay = currentSectionIndex == -1;

    onSectionChange( currentSectionIndex, sectionIndex );

    currentSectionIndex = sectionIndex;

    if( firstDisplay == false ) {
      sectionContainer.startAnimation( slideFromBottom );
    }
  }

  private void highlightSection( int sectionIndex, int oldSectionIndex )
  {
    if( oldSectionIndex != -1 ) {
      // getChildAt counts only visible rows, so the index is offset by the first visible position;
      // section 5 with row 3 at the top is child 2. Rows that are off screen give null and are
      // skipped.
      View oldChild = sectionsListView.getChildAt( oldSectionIndex - sectionsListView.getFirstVisiblePosition() );
      if( oldChild != null ) {
        oldChild.setEnabled( true );
      }
    }
    View child = sectionsListView.getChildAt( sectionIndex - sectionsListView.getFirstVisiblePosition() );
    if( child != null ) {
      // A disabled row marks the current section, and the previous one is re-enabled above.
      child.setEnabled( false );
    }
  }

  /**
   * Binds a section to a list row, which must be a TextView: the label is upper-cased and the icon
   * is drawn on its left.
   */
  public static class SectionHolder implements ItemHolder<Section>
  {
    public TextView section;

    @Override
    public void setView( View view )
    {
      this.section = ( TextView )view;
    }

    @Override
    public void setModel( Section section )
    {
      this.section.setText( section.label.toUpperCase() );
      this.section.setCompoundDrawablesWithIntrinsicBounds( section.iconResId, 0, 0, 0 );
    }
  }

  @Override
  public void onBeforeGoingBack( Runnable press )
  {
    // The first back press only closes an open drawer; otherwise the drawer content is cleared and
    // the given back action runs.
    if( drawer.isOpen() ) {
      drawer.close();
    } else {
      drawer.clearContent();
      press.run();
    }
  }

  protected void setSectionContent( View sectionContent )
  {
    // The container keeps at most one child, so new content replaces the view at index 0.
    if( sectionContainer.getChildCount() != 0 ) {
      sectionContainer.removeViewAt( 0 );
    }
    sectionContainer.addView( sectionContent );
  }

  @Override
  public void onDrawerOpened()
  {
  }

  @Override
  public void onDrawerClosed( Bundle fragParams, Object arg )
  {
  }

  private void onMenuButtonClick()
  {
    Bundle arguments = getArguments();
    // With no arguments, menu access is assumed.
    boolean withMenuAccess = arguments == null ? true : arguments.getBoolean( "withMenuAccess", true );

    // The hosting activity must be an AbstractMainActivity, because both branches cast to it.
    if( withMenuAccess ) {
      ( ( AbstractMainActivity )getActivity() ).toggle();
    } else {
      ( ( AbstractMainActivity )getActivity() ).onBackPressed();
    }
  }

  @Override
  public void onClick( View v )
  {
    if( v.getId() == R.id.menu_toggle ) {
      onMenuButtonClick();
    }
  }
}
