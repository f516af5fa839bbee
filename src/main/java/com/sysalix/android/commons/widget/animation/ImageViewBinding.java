/*
 * Binding that cross-fades an ImageView when the requested image resource differs from the one
 * last applied in sync.
 */
package com.sysalix.android.commons.widget.animation;

import android.widget.ImageView;

import com.sysalix.android.commons.widget.state.ImageViewState;

public class ImageViewBinding extends ViewBinding {
    private final ImageView imageView;
    private final ImageViewState state;
    /**
     * Resource last applied by sync. It changes only there, so after setImage the next
     * evalTransition still sees a difference.
     */
    private int currentResId = 0;

    public ImageViewBinding(ImageView imageView, boolean invisibleWhenHidden, ImageViewState state) {
        super(imageView, invisibleWhenHidden, state);
        this.imageView = imageView;
        this.state = state;
    }

    public void setImage(int resId) {
        state.imageResId = resId;
        imageView.setImageResource(resId);
    }

    @Override
    public int evalTransition(int transition) {
        if (currentResId != state.imageResId) {
            transition |= SYNC;
            // HIDE is added before the parent check, so the parent also adds SHOW for a visible
            // view, giving fade out, swap, fade in.
            transition |= HIDE;
        }
        return super.evalTransition(transition);
    }

    @Override
    public void sync() {
        super.sync();
        if (currentResId != state.imageResId) {
            currentResId = state.imageResId;
            imageView.setImageResource(currentResId);
        }
    }
}
