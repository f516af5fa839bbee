/*
 * Runs the left-side game drawer: a column of item buttons, a continue button and an ad banner,
 * with the selection and hidden items kept in a GameDrawerViewState so they survive rebuilding the
 * holder. Clicks go through onClick to switchTo, which either marks a button selected and calls
 * onItemSelected or, for the options button, sets a flag and closes the drawer. onDrawerClosed
 * reloads the banner, notifies the listener and then opens the options screen if that flag is set.
 * A locked open swaps the continue button for a waiting view, and onDrawerOpened unlocks it two
 * seconds later.
 */
package com.valdaren.android.cards.common.view;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.app.AbstractGameFragment;
import com.valdaren.android.cards.common.app.AbstractMainActivity;
import com.valdaren.android.cards.common.app.AdFragment;
import com.valdaren.android.cards.common.view.state.GameDrawerViewState;

import java.util.ArrayList;

public class GameDrawerViewHolder extends AbstractContentDrawerViewHolder<GameDrawerViewHolder.Listener> implements View.OnClickListener {
	
	/**
	 * Width presets for resize; LARGE picks the large width dimension and any other value picks
	 * the normal one.
	 */
	public static final int MEDIUM = 1;
	public static final int LARGE = 2;
	
	private final GameDrawerViewState state;
	/**
	 * Buttons whose clicks onClick forwards to switchTo; clicks on other views except continew are
	 * ignored.
	 */
	private final ArrayList<Button> items;
	private View waiting;
	private Button continew;
	
	/**
	 * Set when the options button is chosen, so the options screen opens only after the drawer has
	 * finished closing.
	 */
	private boolean willShowOptions = false;
	
	public GameDrawerViewHolder(DrawerLayout layout, GameDrawerViewState state) {
		super(layout, Gravity.LEFT, R.id.game_drawer, R.id.game_drawer_content);
		this.items = new ArrayList<Button>(4);
		this.state = state;
		this.waiting = contentView.findViewById(R.id.waiting);
		this.waiting.setVisibility(View.GONE);
		this.continew = (Button)contentView.findViewById(R.id.continew);
		continew.setOnClickListener(this);
		// Reapplies the hidden items recorded in the state, so a rebuilt drawer hides the same
		// buttons.
		for(Integer itemId : state.disableItemIds) {
			enableItem(itemId, false);
		}
		resize(MEDIUM);
		AdFragment fragment = AdFragment.from((Activity) contentView.getContext());
		if(fragment != null) {			
			fragment.loadBanner((Activity) contentView.getContext(), contentView, AdFragment.BannerPlacement.GAME_DRAWER);
		}
		// The options button is wired only when the layout contains it, since addItem casts the
		// lookup without a null check.
		if(hasItem(R.id.drawer_options)) {
			addItem(R.id.drawer_options);
		}
	}
	
	public void resize(int how) {
		Log.d("XXX", "resize " + how + " : " + (how == LARGE ? "LARGE" : "MEDIUM"));
		super.resizeToDim(how == LARGE ? R.dimen.game_drawer_width_lg : R.dimen.game_drawer_width);
	}
	
	protected void removeItem(int itemId) {
		View item = contentView.findViewById(itemId);
		if(item != null && item.getParent() instanceof ViewGroup) {
			((ViewGroup)item.getParent()).removeView(item);
		}
	}

	protected void addItem(int itemId) {
		Button b = (Button)contentView.findViewById(itemId);
		b.setOnClickListener(this);
		items.add(b);
	}
	
	public void enableItem(int itemId, boolean enabled) {
		if(hasItem(itemId)) {
			((Button)contentView.findViewById(itemId)).setVisibility(enabled ? View.VISIBLE : View.GONE);
			if(enabled) {
				// The cast makes this remove(Object) and not remove(int index); without it the id
				// would be taken as a list position.
				state.disableItemIds.remove((Integer)itemId);
			} else if(!state.disableItemIds.contains(itemId)) {
				state.disableItemIds.add(itemId);
			}
		}
	}
	
	public boolean hasItem(int itemId) {
		return (contentView.findViewById(itemId) != null);
	}
	
	public boolean isItemEnable(int itemId) {
		Button b = (Button)contentView.findViewById(itemId);
		return b != null && b.getVisibility() == View.VISIBLE;
	}
	
	public void selectItem(int itemId) {
		selectItem(itemId, false);
	}
	
	public void selectItem(int itemId, boolean animate) {
		if(hasItem(itemId)) {
			// Clearing first makes switchTo treat the id as new, so calling selectItem(5, true)
			// while 5 is already selected still calls onItemSelected(5) again.
			if(animate) clearSelection();
			switchTo(itemId);
		}
	}
	
	public int getSelection() {
		return state.selectedItemId;
	}
	
	public void clearSelection() {
		// An id of 0 means nothing is selected.
		if(state.selectedItemId != 0) {
			((Button)contentView.findViewById(state.selectedItemId)).setSelected(false);
			state.selectedItemId = 0;
		}
	}
	
	private void switchTo(int resId) {
		// The options button never becomes the selection; it only closes the drawer so
		// onDrawerClosed can open the options screen.
		if(resId == R.id.drawer_options) {
			showOptions();
		} else if(resId != state.selectedItemId) {
			clearSelection();
			((Button)contentView.findViewById(resId)).setSelected(true);
			state.selectedItemId = resId;
			this.onItemSelected(resId);
		} 
	}
	
	private void showOptions() {
		willShowOptions = true;
		close();
	}
	
	// callback
	
	protected void onItemSelected(int itemId) {}

	@Override
	public void onClick(View view) {
		if(view == continew) {
			close();
		} else if(items.indexOf(view) != -1) {
			switchTo(view.getId());
		}
	}
	
	@Override
	public void open(boolean locked) {
		// A locked open shows the waiting view in place of the continue button until
		// setWait(false) runs.
		if(locked) {			
			setWait(true);
		}
		super.open(locked);
	}
	
	private void setWait(boolean wait) {
		waiting.setVisibility(wait ? View.VISIBLE : View.GONE);
		continew.setVisibility(!wait ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onDrawerClosed(View view) {
		super.onDrawerClosed(view);
		// Expects the listener to be an AbstractGameFragment whose activity is an
		// AbstractMainActivity.
		FragmentActivity activity = ((AbstractGameFragment)listener).getActivity();
		AdFragment fragment = AdFragment.from(activity);
		if(fragment != null) {
			// The drawer's banner is destroyed and loaded again on every close, so the next open
			// shows a new one.
			fragment.destroyBanners(contentView);
			fragment.loadBanner(activity, contentView, AdFragment.BannerPlacement.GAME_DRAWER);
		}
		if(listener != null) {
			listener.onDrawerClosed();
		}
		if(willShowOptions) {
			willShowOptions = false;
			((AbstractMainActivity)((AbstractGameFragment)listener).getActivity()).showOptionsFragment(true);
		}
	}
	
	public boolean willShowOptions() {
		return willShowOptions;
	}
	
	@Override
	public void onDrawerOpened(View view) {
		super.onDrawerOpened(view);
		if(listener != null) {
			listener.onDrawerOpened();
		}
		// Only a locked open schedules the unlock: after 2000 ms the continue button comes back
		// and the drawer can be closed.
		if(drawerLayout.getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
			drawerLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					setWait(false);
					lock(false);
				}
			}, 2000);
		}
	}
	
	public void onDestroy() {
		AdFragment fragment = AdFragment.from((Activity) contentView.getContext());
		if(fragment != null) {
			fragment.destroyBanners(contentView);
		}
	}
	
	public interface Listener {
		void onDrawerOpened();
		void onDrawerClosed();
	}

}
