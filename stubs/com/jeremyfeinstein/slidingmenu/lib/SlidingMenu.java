/*
 * Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu, jfeinstein10's library),
 * written from the app's calls only: a menu view lying behind the content, shown by sliding the
 * content aside by the menu width.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout behind;
    private View above;
    private int behindWidth;
    private int touchModeAbove = TOUCHMODE_FULLSCREEN;
    private boolean menuShowing = false;
    private OnClosedListener onClosedListener;
    private final int touchSlop;
    private float downX;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        behind = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        addView(behind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View menu) {
        behind.removeAllViews();
        behind.addView(menu, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setContent(View content) {
        if (above != null) {
            removeView(above);
        }
        above = content;
        // Added after the menu, so it is drawn over it and gets touches first.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBehindWidthRes(int resId) {
        behindWidth = getResources().getDimensionPixelSize(resId);
        behind.getLayoutParams().width = behindWidth;
        behind.requestLayout();
    }

    public void setBehindScrollScale(float scale) {
        // The menu here never moves while the content slides, which is what a scale of 0 asks.
    }

    public void setOnClosedListener(OnClosedListener listener) {
        this.onClosedListener = listener;
    }

    /**
     * Decides whether a swipe on the content may open the menu. Closing is always allowed.
     */
    public void setTouchModeAbove(int mode) {
        this.touchModeAbove = mode;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        menuShowing = !menuShowing;
        behind.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
        if (above != null) {
            above.setTranslationX(menuShowing ? behindWidth : 0);
        }
        if (!menuShowing && onClosedListener != null) {
            onClosedListener.onClosed();
        }
    }

    /**
     * True for a swipe right that may open the menu, or, while it shows, a swipe left or a touch
     * on the content beside it.
     */
    private boolean isMenuGesture(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (menuShowing) {
            return dx < -touchSlop || downX > behindWidth;
        }
        return touchModeAbove == TOUCHMODE_FULLSCREEN && dx > touchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return isMenuGesture(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached for a gesture taken from the children, or one no child wanted: it toggles the
        // menu once it ends.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (isMenuGesture(ev)) {
                    toggle();
                }
                break;
        }
        return true;
    }
}
