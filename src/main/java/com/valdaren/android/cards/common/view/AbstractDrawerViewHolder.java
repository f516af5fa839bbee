/*
 * Wraps one drawer of a DrawerLayout, picked by its gravity, and controls opening, closing,
 * locking and the width of that drawer's content view. It registers itself as the layout's only
 * drawer listener, with empty callbacks that subclasses may override, so a later holder on the
 * same layout replaces it. The listener and result fields are only assigned here and are left for
 * subclasses.
 */
package com.valdaren.android.cards.common.view;

import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractDrawerViewHolder<L> implements DrawerLayout.DrawerListener {
    protected final DrawerLayout drawerLayout;
    protected final ViewGroup contentView;
    protected L listener;

    protected Object result;

    private int gravity;

    /**
     * Last dimension resource applied; 0 means none yet, so the first call with a real resource id
     * always resizes.
     */
    private int sizeResId = 0;

    public AbstractDrawerViewHolder(DrawerLayout drawerLayout, int gravity, int outterContentId) {
        this.drawerLayout = drawerLayout;
        this.gravity = gravity;
        this.contentView = (ViewGroup) drawerLayout.findViewById(outterContentId);
        drawerLayout.setDrawerListener(this);
    }

    @Override
    public void onDrawerClosed(View view) {
    }

    @Override
    public void onDrawerOpened(View view) {
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    public void resizeToDim(int sizeResId) {
        Log.d("XXX", "resizeToDim " + this.sizeResId + " -> " + sizeResId);

        // A repeated request for the same resource does nothing. Otherwise the width comes from
        // the dimension, capped by the longer screen side: on a 1920x1080 px screen a 2400 px
        // dimension gives a width of 1920.
        if (this.sizeResId != sizeResId) {
            this.sizeResId = sizeResId;
            ViewGroup.LayoutParams params = contentView.getLayoutParams();

            params.width = (int) contentView.getResources().getDimension(sizeResId);

            Log.d("XXX", "res width " + params.width);
            DisplayMetrics displayMetrics = contentView.getResources().getDisplayMetrics();
            Log.d("XXX", "display width " + displayMetrics.widthPixels);

            params.width = Math.min(Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels), params.width);

            Log.d("XXX", "set width " + params.width);

            contentView.setLayoutParams(params);
        }
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void open(boolean locked) {
        if (locked) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, gravity);
        } else {
            drawerLayout.openDrawer(gravity);
        }
    }

    public void open() {
        open(false);
    }

    protected void forceClose() {
        this.drawerLayout.closeDrawer(gravity);
    }

    public void close() {
        // A drawer locked open by open(true) stays open here; forceClose closes it regardless of
        // the lock mode.
        if (drawerLayout.getDrawerLockMode(gravity) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            this.forceClose();
        }
    }

    public boolean isOpen() {
        return drawerLayout.isDrawerOpen(gravity);
    }

    /**
     * Locking keeps the drawer closed; unlocking also lifts a LOCKED_OPEN mode set by open(true).
     */
    public void lock(boolean locked) {
        drawerLayout.setDrawerLockMode(locked ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED, gravity);
    }
}
