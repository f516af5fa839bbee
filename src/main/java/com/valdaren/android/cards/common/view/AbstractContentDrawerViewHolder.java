/*
 * Gives a drawer an inner container whose content is a support-library fragment. setContent swaps
 * a fragment into that container, and clearContent removes whatever fragment it currently holds.
 * The constructor stores the holder as the container view's tag, so code that holds that view can
 * reach the holder. Both methods cast the drawer's context to FragmentActivity.
 */
package com.valdaren.android.cards.common.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;

public abstract class AbstractContentDrawerViewHolder<L> extends
		AbstractDrawerViewHolder<L> implements ContentClearable {

	private final int innerContentId;

	public AbstractContentDrawerViewHolder(DrawerLayout drawerLayout,
			int gravity, int outterContentId, int innerContentId) {
		super(drawerLayout, gravity, outterContentId);
		// Set the content viewHolder as the tag for the inner content id.
		this.innerContentId = innerContentId;
		drawerLayout.findViewById(innerContentId).setTag(this);
	}

	protected void setContent(Fragment fragment) {
		FragmentManager supportFragmentManager = ((FragmentActivity) this.drawerLayout
				.getContext()).getSupportFragmentManager();
		supportFragmentManager.beginTransaction()
				.replace(this.innerContentId, fragment).commit();
	}

	@Override
	public void clearContent() {
		FragmentManager supportFragmentManager = ((FragmentActivity) this.drawerLayout
				.getContext()).getSupportFragmentManager();
		Fragment fragment = supportFragmentManager
				.findFragmentById(this.innerContentId);
		// findFragmentById returns null when the container is empty, so clearing an empty drawer
		// commits no transaction.
		if (fragment != null) {
			supportFragmentManager.beginTransaction().remove(fragment).commit();
		}
	}
}
