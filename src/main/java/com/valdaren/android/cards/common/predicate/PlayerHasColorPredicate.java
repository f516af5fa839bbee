package com.valdaren.android.cards.common.predicate;

import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;

/**
 * True when the player may still hold the color, as deduced by Player.hasColor from what has been
 * played.
 */
public class PlayerHasColorPredicate<T extends Player> implements Predicate<T> {

    private final CardColor color;

    public PlayerHasColorPredicate(CardColor color) {
        this.color = color;
    }

    @Override
    public boolean apply(T player) {
        return player.hasColor(color);
    }
}
