/*
 * Animates a set of children together and reports completion through a shared CompletionGate,
 * which is armed with the child count and the caller's callback.
 */
package com.sysalix.android.commons.widget.animation;

import android.view.animation.Interpolator;

import com.sysalix.android.commons.c.CompletionGate;

import java.util.ArrayList;
import java.util.List;

public class AnimatableGroup implements Animatable {

	private final List<Animatable> children = new ArrayList<>();
	private final CompletionGate completion = new CompletionGate();

	public AnimatableGroup() {
	}

	public AnimatableGroup(String name) {
		this();
		completion.setName(name);
	}

	public void add(Animatable animatable) {
		if (animatable != null) {
			children.add(animatable);
		}
	}

	public void remove(Animatable animatable) {
		children.remove(animatable);
	}

	@Override
	public void animate(long duration, Interpolator interpolator, Runnable callback) {
		// The gate is armed before any child starts, because a ViewBinding with nothing to change
		// runs its callback synchronously inside animate.
		completion.start(children.size(), callback);
		for (Animatable child : children) {
			child.animate(duration, interpolator, completion);
		}
	}
}
