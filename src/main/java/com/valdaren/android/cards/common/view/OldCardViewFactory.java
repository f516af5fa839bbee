/*
 * Declares an empty interface with no methods.
 */
package com.valdaren.android.cards.common.view;

public interface OldCardViewFactory {
}
