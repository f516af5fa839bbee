/*
 * Three constants, with None first at ordinal 0, then Indirect and Direct.
 */
package com.valdaren.android.cards.belote.common.model;

public enum Direction
{
    None,
    Indirect,
    Direct;
}
