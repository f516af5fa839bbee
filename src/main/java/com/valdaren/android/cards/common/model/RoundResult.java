/*
 * Base for a round's outcome, whose parcel hooks write and read nothing at this level.
 */
package com.valdaren.android.cards.common.model;

/** The result of a round.
 */
public abstract class RoundResult {
        public void writeToParcel(GameParceler parceler) {
        }

        public RoundResult(GameParceler parceler) {
        }

        public RoundResult() {
        }
}
