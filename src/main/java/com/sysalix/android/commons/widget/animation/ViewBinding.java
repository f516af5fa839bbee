/*
 * Drives one view from a ViewState: the setters only record the wanted visible, enabled and
 * selected flags, and animate applies them. evalTransition compares state with the view and
 * returns a bit set of SYNC, SHOW and HIDE, which subclasses extend before or after calling it.
 * animate trims bits that would change nothing, then fades in, fades out, cross-fades or just
 * syncs. sync copies non-visibility state onto the view and is overridden to push content, while
 * show and hide only set visibility. Every path of animate ends by running its callback, either
 * directly or from the last animation's end listener.
 */
package com.sysalix.android.commons.widget.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.sysalix.android.commons.CommonsIds;
import com.sysalix.android.commons.widget.state.ViewState;

public class ViewBinding
        implements View.OnClickListener, Animatable {

    protected static final int SYNC = 1; // 0x01
    protected static final int SHOW = 2; // 0x02
    protected static final int HIDE = 4; // 0x04
    /**
     * When true, hide uses INVISIBLE, which keeps the view's layout space; otherwise it uses GONE.
     */
    private final boolean invisibleWhenHidden;
    /**
     * Reused by every animate call, which overwrites their duration, interpolator and listener
     * each time.
     */
    protected Animation fadeInAnimation;
    protected Animation fadeOutAnimation;
    /**
     * Zero means the fade length comes from the duration passed to animate: half of it for each
     * leg of a cross-fade, or all of it for a single fade.
     */
    private long fadeInDuration = 0L;
    private long fadeOutDuration = 0L;
    public final View view;
    private final ViewState state;
    /**
     * The real click target; the view's own listener is this binding, which filters clicks.
     */
    private View.OnClickListener listener;

    public ViewBinding(View view, boolean invisibleWhenHidden, ViewState state) {
        super();
        this.view = view;
        this.state = state;
        this.invisibleWhenHidden = invisibleWhenHidden;
        // Default fades come from the library's own animation resources; setFadeAnimations
        // replaces both.
        setFadeAnimations(CommonsIds.AnimationIds.fade_in, CommonsIds.AnimationIds.fade_out);
    }

    public void setFadeAnimations(int fadeIn, int fadeOut) {
        Context context = view.getContext();
        fadeInAnimation = AnimationUtils.loadAnimation(context, fadeIn);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, fadeOut);
    }

    public void setFadeDurations(long fadeIn, long fadeOut) {
        fadeInDuration = fadeIn;
        fadeOutDuration = fadeOut;
    }

    public View getView() {
        return view;
    }

    public ViewState getState() {
        return state;
    }

    /**
     * Records the wish only; the view changes on the next animate or fullSync.
     */
    public void setVisible(boolean visible) {
        state.visible = visible;
    }

    public boolean isVisible() {
        return state.visible;
    }

    public void setEnabled(boolean enabled) {
        state.enabled = enabled;
    }

    public boolean isEnabled() {
        return state.enabled;
    }

    public void setSelected(boolean selected) {
        state.selected = selected;
    }

    public boolean isSelected() {
        return state.selected;
    }

    /**
     * Unlike the state setters, show and hide change the view at once.
     */
    public final void show() {
        view.setVisibility(View.VISIBLE);
    }

    public final void hide() {
        view.setVisibility(invisibleWhenHidden ? View.INVISIBLE : View.GONE);
    }

    public boolean isShown() {
        return (view.getVisibility() == View.VISIBLE);
    }

    @Override
    public final void animate(long duration, Interpolator interpolator, final Runnable callback) {
        // Evaluation starts from 0, so only evalTransition and its overrides decide the bits.
        int transition = evalTransition(0);
        if (transition == 0) {
            callback.run();
        } else {
            boolean currentlyShown = (view.getVisibility() == View.VISIBLE);
            // Hiding an already hidden view would do nothing, so HIDE is dropped. A visible view
            // that gets only SHOW gets nothing either, but SHOW stays when HIDE does, which means
            // a cross-fade.
            if (((transition & HIDE) == HIDE) && !currentlyShown) {
                transition &= ~HIDE;
            }
            if (((transition & SHOW) == SHOW) && currentlyShown && ((transition & HIDE) != HIDE)) {
                transition &= ~SHOW;
            }

            final boolean show = (transition & SHOW) == SHOW;
            final boolean hide = (transition & HIDE) == HIDE;
            final boolean sync = (transition & SYNC) == SYNC;

            // Cross-fade example: visible text changes, giving bits 7. With duration 400 and no
            // fade durations set, this runs a 200 ms fade out, a sync at its end, then a 200 ms
            // fade in before the callback.
            if (hide && show) {
                // DO A QUICK FADE FROM CURRENT STATE TO NEW STATE
                if (duration == 0L) {
                    if (sync) {
                        sync();
                    }
                    show();
                    callback.run();
                } else {
                    fadeInAnimation.setDuration((fadeInDuration == 0L) ? (duration / 2) : fadeInDuration);
                    if (interpolator != null) {
                        fadeInAnimation.setInterpolator(interpolator);
                    }
                    fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view.setAnimation(null);
                            callback.run();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    fadeOutAnimation.setDuration((fadeOutDuration == 0L) ? (duration / 2) : fadeOutDuration);
                    if (interpolator != null) {
                        fadeOutAnimation.setInterpolator(interpolator);
                    }

                    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view.setAnimation(null);
                            if (sync) {
                                sync();
                            }
                            view.startAnimation(fadeInAnimation);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    // The view is already visible here, since HIDE survives only when it is; the
                    // fade out's listener then starts the fade in.
                    show();
                    view.startAnimation(fadeOutAnimation);
                }
            } else if (show) {
                // DO A FADE IN FROM HIDDEN/INVISIBLE TO VISIBLE
                if (duration == 0L) {
                    if (sync) {
                        sync();
                    }
                    show();
                    callback.run();
                } else {
                    // Without a set fade-in duration, the whole duration goes to this single fade.
                    fadeInAnimation.setDuration((fadeInDuration != 0L) ? fadeInDuration : duration);
                    if (interpolator != null) {
                        fadeInAnimation.setInterpolator(interpolator);
                    }
                    fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view.setAnimation(null);
                            callback.run();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    // Content is synced before the fade in, so the view appears with its new
                    // state.
                    if (sync) {
                        sync();
                    }
                    show();
                    view.startAnimation(fadeInAnimation);
                }
            } else if (hide) {
                // DO A FADE OUT FROM VISIBLE/OPAQUE TO HIDDEN/INVISIBLE
                if (duration == 0L) {
                    // With no duration, the view is hidden first and synced afterwards, and sync
                    // runs only if SYNC is set.
                    hide();
                    if (sync) {
                        sync();
                    }
                    callback.run();
                } else {
                    fadeOutAnimation.setDuration((fadeOutDuration != 0L) ? fadeOutDuration : duration);
                    if (interpolator != null) {
                        fadeOutAnimation.setInterpolator(interpolator);
                    }
                    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view.setAnimation(null);
                            // At the end of the fade out, sync runs whatever the SYNC bit, and
                            // then the view is hidden.
                            sync();
                            hide();
                            callback.run();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    view.startAnimation(fadeOutAnimation);
                }
            } else {
                // Only SYNC remains, for example a SeekBar whose progress drifted, so state is
                // applied with no fade.
                if (sync) {
                    sync();
                }
                callback.run();
            }
        }
    }

    public int evalTransition(int transition) {
        boolean isShown = (view.getVisibility() == View.VISIBLE);
        // SHOW is added for a view meant to be visible that is hidden, or that a subclass already
        // asked to HIDE, which turns that into a cross-fade.
        if (state.visible && (!isShown || ((transition & HIDE) == HIDE))) {
            transition |= SHOW;
        }
        if (!state.visible && isShown) {
            transition |= HIDE;
        }

        // Enabled or selected mismatches need only SYNC, never a fade.
        if ((state.enabled != view.isEnabled()) || (state.selected != view.isSelected())) {
            transition |= SYNC;
        }

        return transition;
    }

    /**
     * Applies visibility and the rest of state at once, with no animation and no callback.
     */
    public void fullSync() {
        if (state.visible) {
            show();
        } else {
            hide();
        }
        sync();
    }

    public void sync() {
        view.setEnabled(state.enabled);
        view.setSelected(state.selected);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        // This binding becomes the view's listener so onClick can filter; null clears it from the
        // view as well.
        view.setOnClickListener((listener == null) ? null : this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are forwarded only while state says enabled and visible, whatever the view itself
        // shows.
        if ((state.enabled) && (state.visible)) {
            listener.onClick(v);
        }
    }
}
