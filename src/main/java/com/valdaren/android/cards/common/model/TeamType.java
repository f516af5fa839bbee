package com.valdaren.android.cards.common.model;

/**
 * No kind of team is told apart yet, so Team.type stays null.
 */
public enum TeamType {
}
