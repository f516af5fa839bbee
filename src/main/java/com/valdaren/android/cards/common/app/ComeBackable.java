package com.valdaren.android.cards.common.app;

/**
 * A fragment that resumes its work once something shown above it (an interstitial, a dialog) is
 * closed.
 */
public interface ComeBackable {
    void onComeBack();
}
