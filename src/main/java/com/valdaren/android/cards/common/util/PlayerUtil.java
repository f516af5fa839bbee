/*
 * Sorts, filters and looks up players of any Player subtype, returning lists typed like the input.
 * Sorts copy the input into a new LinkedList, so the caller's list keeps its order; filters
 * delegate to PredicateUtil with player predicates.
 */
package com.valdaren.android.cards.common.util;

import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.predicate.PlayerHasColorPredicate;
import com.valdaren.android.cards.common.predicate.PlayerIsOfTypePredicate;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class PlayerUtil {
    public static <T extends Player> List<T> sortPlayers(List<T> players, final boolean clockwise) {
        LinkedList<T> linkedList = new LinkedList<T>(players);
        Collections.sort(linkedList, new Comparator<Player>() {
            @Override
            public int compare(Player lhs, Player rhs) {
                boolean clockwiseComparator = lhs.position.value > rhs.position.value;
                // Multiplying by -1 reverses the order: clockwise true sorts by ascending position
                // value, and false sorts by descending value.
                return (clockwiseComparator ? 1 : -1) * (clockwise ? 1 : -1);
            }
        });
        return linkedList;
    }

    public static <T extends Player> List<T> sortPlayersByScore(List<T> players, final boolean upwards) {
        LinkedList<T> linkedList = new LinkedList<T>(players);
        Collections.sort(linkedList, new Comparator<Player>() {
            @Override
            public int compare(Player lhs, Player rhs) {
                boolean scoreComparator = lhs.score > rhs.score;
                // upwards true puts the lowest score first; false puts the highest score first.
                return (scoreComparator ? 1 : -1) * (upwards ? 1 : -1);
            }
        });
        return linkedList;
    }

    public static <T extends Player> List<T> filterByType(List<T> players, final PlayerType type) {
        return PredicateUtil.filter(players, new PlayerIsOfTypePredicate<>(type));
    }

    public static <T extends Player> List<T> filterByHavingColor(List<T> players, final CardColor color) {
        return PredicateUtil.filter(players, new PlayerHasColorPredicate<>(color));
    }

    /**
     * Returns the first player whose position is the same constant as the one asked for, or null
     * if no player sits there.
     */
    public static <T extends Player> T getPlayerAt(List<T> players, PlayerPosition position) {
        T foundPlayer = null;
        for (T player : players) {
            if (player.position == position) {
                foundPlayer = player;
                break;
            }
        }
        return foundPlayer;
    }
}
