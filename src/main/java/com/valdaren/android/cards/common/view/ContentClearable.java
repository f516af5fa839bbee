package com.valdaren.android.cards.common.view;

/**
 * Something that shows a fragment as content and can remove it.
 */
public interface ContentClearable {
	void clearContent();
}
