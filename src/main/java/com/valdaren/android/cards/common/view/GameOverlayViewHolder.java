/*
 * Base holder for overlay views over the game: it keeps the view's resources, a typed state object
 * and a listener, and collects animations in one AnimatableGroup. animate runs that whole group at
 * once and calls the runnable through the group; click handling is a no-op here.
 */
package com.valdaren.android.cards.common.view;

import android.content.res.Resources;
import android.view.View;
import android.view.animation.Interpolator;

import com.sysalix.android.commons.widget.animation.Animatable;
import com.sysalix.android.commons.widget.animation.AnimatableGroup;
import com.valdaren.android.cards.common.view.state.GameOverlayViewState;

public class GameOverlayViewHolder<S extends GameOverlayViewState, L extends GameOverlayViewHolder.Listener> 
		implements View.OnClickListener, Animatable {
	
	protected final Resources resources;
	protected final S state;
	protected final L listener;
	protected final AnimatableGroup animableSet;
	
	/**
	 * Only the resources are taken from contentView; the view itself is not kept.
	 */
	public GameOverlayViewHolder(View contentView, S state, L listener) {
		this.animableSet = new AnimatableGroup("overlay");
		this.state = state;
		this.listener = listener;
		this.resources = contentView.getResources();
	}
	
	@Override
	public void onClick(View view) {}
	
	@Override
	public void animate(long duration, Interpolator interpolator, final Runnable runnable) {
		animableSet.animate(duration, interpolator, runnable);
	}
	
	/**
	 * Has no methods; the type parameter L lets holders require their own listener type.
	 */
	public interface Listener {
	}
}
