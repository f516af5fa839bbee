package com.valdaren.android.cards.common.app;

/**
 * Asked by the activity before it goes back. The fragment either consumes Back (e.g. closes an
 * open drawer) or runs the callback to let the activity go on.
 */
public interface OnBeforeGoingBackListener {
    void onBeforeGoingBack(Runnable callback);
}
