/*
 * Lists the three value kinds an option can hold.
 */
package com.valdaren.android.cards.common.model.options;

public enum OptionType {
    STRING, INTEGER, BOOLEAN
}
