/*
 * Matches players of one PlayerType; generic so it can filter lists of any Player subtype.
 */
package com.valdaren.android.cards.common.predicate;

import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerType;

public class PlayerIsOfTypePredicate<T extends Player> implements Predicate<T> {

    private final PlayerType type;

    public PlayerIsOfTypePredicate(PlayerType type) {
        this.type = type;
    }

    @Override
    public boolean apply(T player) {
        // Plain enum identity on the public type field.
        return player.type == type;
    }
}
