/*
 * Maps a card color to the drawable resource id of its drawer icon.
 */
package com.valdaren.android.cards.common.util;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.CardColor;

public class DrawerUtil {
    private DrawerUtil() {
    }

    /**
     * Only Spade, Heart, Club and Diamond have icons; any other color, such as None, falls through
     * and returns 0, which is never a valid resource id.
     */
    public static int cardColorIconRes(CardColor cardColor) {
        int resId = 0;
        switch (cardColor) {
            case Spade:
                resId = R.drawable.spade_drawer;
                break;
            case Heart:
                resId = R.drawable.heart_drawer;
                break;
            case Club:
                resId = R.drawable.club_drawer;
                break;
            case Diamond:
                resId = R.drawable.diamond_drawer;
                break;
        }
        return resId;
    }

}
