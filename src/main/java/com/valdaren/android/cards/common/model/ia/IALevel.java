package com.valdaren.android.cards.common.model.ia;

/**
 * Level a rule needs; a rule above the "iaLevel" option is skipped. None means any level.
 */
public enum IALevel
{
    None(0);

    public final int value;

    private IALevel(int value)
    {
        this.value = value;
    }
}
