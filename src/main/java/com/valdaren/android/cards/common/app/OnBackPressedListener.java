package com.valdaren.android.cards.common.app;

/**
 * Lets a fragment consume Back before the activity handles it.
 */
public interface OnBackPressedListener {
    /**
     * Returns true when Back was consumed.
     */
    boolean onBackPressed();
}
