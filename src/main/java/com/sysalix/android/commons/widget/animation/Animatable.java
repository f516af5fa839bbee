/*
 * Animation entry point shared by view bindings and groups, ending in callback.
 */
package com.sysalix.android.commons.widget.animation;

import android.view.animation.Interpolator;

public interface Animatable {
	void animate(long duration, Interpolator interpolator, Runnable callback);
}
