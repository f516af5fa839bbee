/*
 * Orders teams by score, with upwards true putting the lowest first, and returns a new LinkedList
 * so the input list keeps its order.
 */
package com.valdaren.android.cards.common.util;

import com.valdaren.android.cards.common.model.Team;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class TeamUtil {
    private TeamUtil() {

    }

    public static <T extends Team> List<T> sortTeamsByScore(List<T> teams, final boolean upwards) {
        LinkedList<T> linkedList = new LinkedList<T>(teams);
        Collections.sort(linkedList, new Comparator<Team>() {
            @Override
            public int compare(Team lhs, Team rhs) {
                boolean scoreComparator = lhs.score > rhs.score;
                // The sign flip on upwards reverses the comparison instead of swapping its
                // operands.
                return (scoreComparator ? 1 : -1) * (upwards ? 1 : -1);
            }
        });
        return linkedList;
    }
}
