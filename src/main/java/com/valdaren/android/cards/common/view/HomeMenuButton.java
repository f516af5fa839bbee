/*
 * Image button that dims its icon to show state: enabling, disabling or pressing it multiplies the
 * drawable by gray, and the normal enabled, unpressed state clears the filter. Both setEnabled and
 * setPressed pass the current enabled and pressed pair to one helper, so either change gives the
 * right tint.
 */
package com.valdaren.android.cards.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class HomeMenuButton extends ImageButton {

	public HomeMenuButton(Context context) {
		super(context, null);
	}

	public HomeMenuButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeMenuButton(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// A disabled button is treated as not pressed.
		onStateChange(enabled, false);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		onStateChange(isEnabled(), pressed);
	}

	// darkens the icon when disabled or pressed
	private void onStateChange(boolean enabled, boolean pressed) {
		Drawable d = getDrawable();
		if(!enabled || pressed) {
			d.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		} else {
			d.clearColorFilter();
		}
	}
}
