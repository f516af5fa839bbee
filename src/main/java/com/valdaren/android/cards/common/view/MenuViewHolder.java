/*
 * Binds a sliding side menu: every Button directly inside R.id.items selects itself on click and
 * toggles the menu. The selection and the enabled flag live in a MenuViewState. The listener hears
 * about a click only after the menu has closed, and only when the click changed the selection.
 */
package com.valdaren.android.cards.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.view.state.MenuViewState;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class MenuViewHolder implements View.OnClickListener, SlidingMenu.OnClosedListener {
	
	private final View contentView;
	private final MenuViewState state;
	private final SlidingMenu menu;
	private Listener listener;
	/**
	 * Set by a click that changed the selection and cleared once onClosed has reported it.
	 */
	private boolean clicked;

	public MenuViewHolder(View contentView, SlidingMenu menu, MenuViewState state) {
		this.clicked = false;
		this.contentView = contentView;
		this.state = state;
		this.menu = menu;
		ViewGroup items = (ViewGroup)contentView.findViewById(R.id.items);
		for(int i = 0; i < items.getChildCount(); i++) {
			View child = items.getChildAt(i);
			if(child instanceof Button) {
				child.setOnClickListener(this);
			}
		}
		menu.setBehindWidthRes(R.dimen.menu_width);
		// A scroll scale of 0 keeps the menu still while the content slides over it.
		menu.setBehindScrollScale(0f);
		menu.setOnClosedListener(this);
		enable(state.enabled);
		select(state.selection);
		((TextView)contentView.findViewById(R.id.menu_title)).setText(
			contentView.getResources().getString(R.string.app_name).toUpperCase());
	}
	
	// view interaction
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Clicking the item that is already selected only toggles the menu, so no item event
		// follows.
		if(id != state.selection) {
			select(id);
			clicked = true;
		}
		this.menu.toggle();
	}
	
	public void select(int item) {
		// Deselects the old button even when the new id is not found; the state keeps the old id
		// in that case.
		if(state.selection != 0) {
			this.contentView.findViewById(state.selection).setSelected(false);
		}
		View view = this.contentView.findViewById(item);
		if(view != null) {
			this.state.selection = item;
			view.setSelected(true);
		}
	}
	
	// listener
	
	public void setListener(Listener listener) {
		this.listener = listener;
	}
	
	// model view interaction

	public void enable(boolean enable) {
		state.enabled = enable;
		// Disabling turns off swipe opening; open and close still work.
		menu.setTouchModeAbove(enable ? SlidingMenu.TOUCHMODE_FULLSCREEN : SlidingMenu.TOUCHMODE_NONE);
	}
	
	public void open() {
		if(!menu.isMenuShowing()) {
			this.menu.toggle();
		}
	}
	
	public void close() {
		if(menu.isMenuShowing()) {
			this.menu.toggle();
		}
	}
	
	// state interaction
	
	public MenuViewState getState() {
		return state;
	}
	
	public void setVersion(String version) {
		// Shows only the part before the first dash, so "2.3-beta" is displayed as "2.3".
		int index = version.indexOf("-");
		String display;
		if(index != -1) {
			display = version.substring(0, index);
		} else {
			display = version;
		}
		((TextView)contentView.findViewById(R.id.version_number)).setText(display);
	}

	// menu listener
	
	@Override
	public void onClosed() {
		if(clicked) {
			if(listener != null) {
				listener.onItemClick(state.selection);
			}
			clicked = false;
		}
	}

	public interface Listener {
		public void onItemClick(int itemId);
	}
}
