/*
 * Card list queries used by game logic: filtering by color, type, head status or position, picking
 * the lowest and highest cards, counting, and sorting. Filters delegate to PredicateUtil with card
 * predicates and combine two conditions through AndPredicate. Rank-based helpers depend on a
 * Round, whose comparator and getCardPositionInColor decide how cards order within a color. Sort
 * methods copy the input into a new LinkedList and sort that copy with Collections.sort, so the
 * caller's list keeps its order.
 */
package com.valdaren.android.cards.common.util;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.predicate.AndPredicate;
import com.valdaren.android.cards.common.predicate.CardIsHeadPredicate;
import com.valdaren.android.cards.common.predicate.CardIsOfColorPredicate;
import com.valdaren.android.cards.common.predicate.CardIsOfPositionPredicate;
import com.valdaren.android.cards.common.predicate.CardIsOfTypePredicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class CardUtil {

    private CardUtil() {
    }

    public static List<Card> filterByType(List<Card> cards, final CardType type) {
        return PredicateUtil.filter(cards, new CardIsOfTypePredicate(type));
    }

    public static List<Card> filterByColor(List<Card> cards, final CardColor color) {
        return PredicateUtil.filter(cards, new CardIsOfColorPredicate(color));
    }

    public static List<Card> filterByHead(List<Card> cards) {
        return PredicateUtil.filter(cards, new CardIsHeadPredicate());
    }

    public static List<Card> filterOutColor(List<Card> cards, final CardColor color) {
        return PredicateUtil.filterOut(cards, new CardIsOfColorPredicate(color));
    }

    public static List<Card> filterOutType(List<Card> cards, final CardType type) {
        return PredicateUtil.filterOut(cards, new CardIsOfTypePredicate(type));
    }

    /**
     * Returns the first card of the filtered list that has both the given type and the given
     * color, or null when no card has both.
     */
    public static Card filterByColorAndType(List<Card> cards, final CardColor color, final CardType type) {
        List<Card> filteredCards = PredicateUtil.filter(cards, new AndPredicate<>(new CardIsOfTypePredicate(type), new CardIsOfColorPredicate(color)));
        return !filteredCards.isEmpty() ? filteredCards.iterator().next() : null;
    }

    /**
     * Uses the same pattern with the round-dependent position in place of the type, and returns
     * null when nothing matches.
     */
    public static Card filterByColorAndPosition(List<Card> cards, final CardColor color, final int position, final Round round) {
        List<Card> filteredCards = PredicateUtil.filter(cards, new AndPredicate<>(new CardIsOfPositionPredicate(position, round), new CardIsOfColorPredicate(color)));
        return !filteredCards.isEmpty() ? filteredCards.iterator().next() : null;
    }

    /**
     * Keeps every card except those that have both the given type and the given color; a card that
     * matches only one of them stays.
     */
    public static List<Card> filterOutByColorAndType(List<Card> cards, final CardColor color, final CardType type) {
        List<Card> filteredCards = PredicateUtil.filterOut(cards, new AndPredicate<>(new CardIsOfTypePredicate(type), new CardIsOfColorPredicate(color)));
        return filteredCards;
    }

    public static int countByColor(List<Card> cards, final CardColor color) {
        return filterByColor(cards, color).size();
    }

    public static int countByType(List<Card> cards, final CardType type) {
        return filterByType(cards, type).size();
    }

    /**
     * The position sort is stable and returns 0 for equal positions, so among cards of equal
     * position the one earliest in the input wins; an empty list gives null.
     */
    public static Card getLowestCard(List<Card> cards, final Round round) {
        Card card = null;
        if (cards.size() > 0) {
            card = CardUtil.sortByPosition(cards, true, round).get(0);
        }
        return card;
    }

    /**
     * Sorts in descending order and takes the head, so ties again go to the earliest input card of
     * the highest position.
     */
    public static Card getHighestCard(List<Card> cards, final Round round) {
        Card card = null;
        if (cards.size() > 0) {
            card = CardUtil.sortByPosition(cards, false, round).get(0);
        }
        return card;
    }

    /**
     * Sorts the filtered list with the round's own comparator and returns its first element, or
     * null when there is no card of that color.
     */
    public static Card getLowestCardOfColor(List<Card> cards, final CardColor color, final Round round) {
        Card card = null;
        List<Card> cardsOfColor = CardUtil.filterByColor(cards, color);
        if (!cardsOfColor.isEmpty()) {
            Collections.sort(cardsOfColor, round.getCardComparator());
            card = cardsOfColor.get(0);
        }
        return card;
    }

    /**
     * Uses the same ordering as getLowestCardOfColor but takes the last element.
     */
    public static Card getHighestCardOfColor(List<Card> cards, final CardColor color, final Round round) {
        Card card = null;
        List<Card> cardsOfColor = CardUtil.filterByColor(cards, color);
        if (!cardsOfColor.isEmpty()) {
            Collections.sort(cardsOfColor, round.getCardComparator());
            card = cardsOfColor.get(cardsOfColor.size() - 1);
        }
        return card;
    }

    /**
     * Keeps cards strictly below endCard by the round's comparator, so endCard itself is left out.
     */
    public static List<Card> getLowerCardsOfColor(List<Card> cards, final CardColor color, Card endCard, final Round round) {
        List<Card> cardsOfColor = CardUtil.filterByColor(cards, color);
        List<Card> lowerCards = new LinkedList<>();
        for (Card card : cardsOfColor) {
            if (round.getCardComparator().compare(card, endCard) < 0) {
                lowerCards.add(card);
            }
        }
        return lowerCards;
    }

    public static List<Card> getHigherCardsOfColor(List<Card> cards, final CardColor color, Card endCard, final Round round) {
        List<Card> cardsOfColor = CardUtil.filterByColor(cards, color);
        List<Card> higherCards = new LinkedList<>();
        for (Card card : cardsOfColor) {
            if (round.getCardComparator().compare(card, endCard) > 0) {
                higherCards.add(card);
            }
        }
        return higherCards;
    }

    /**
     * Both bounds are inclusive; startCard is the lower bound even though it comes after endCard
     * in the parameter list.
     */
    public static List<Card> getCardsOfColorBetween(List<Card> cards, final CardColor color, Card endCard, Card startCard, final Round round) {
        List<Card> cardsOfColor = CardUtil.filterByColor(cards, color);
        List<Card> cardsBetween = new LinkedList<>();
        for (Card card : cardsOfColor) {
            if (round.getCardComparator().compare(card, startCard) >= 0 && round.getCardComparator().compare(card, endCard) <= 0) {
                cardsBetween.add(card);
            }
        }
        return cardsBetween;
    }

    /**
     * Matches on the round's in-color position, whatever the card's color.
     */
    public static List<Card> getCardsOfPosition(List<Card> cards, final int position, final Round round) {
        List<Card> filteredCards = new LinkedList<>();
        for (Card card : cards) {
            if (round.getCardPositionInColor(card) == position) {
                filteredCards.add(card);
            }
        }
        return filteredCards;
    }

    public static List<Card> getCardsOfPositionHigher(List<Card> cards, final int position, final Round round) {
        List<Card> filteredCards = new LinkedList<>();
        for (Card card : cards) {
            if (round.getCardPositionInColor(card) > position) {
                filteredCards.add(card);
            }
        }
        return filteredCards;
    }

    public static List<Card> getCardsOfPositionLower(List<Card> cards, final int position, final Round round) {
        List<Card> filteredCards = new LinkedList<>();
        for (Card card : cards) {
            if (round.getCardPositionInColor(card) < position) {
                filteredCards.add(card);
            }
        }
        return filteredCards;
    }

    /**
     * Keeps cards whose position lies in min..max with both ends included; a min greater than max
     * gives an empty list.
     */
    public static List<Card> getCardsOfPositionBetween(List<Card> cards, final int min, final int max, final Round round) {
        List<Card> filteredCards = new LinkedList<>();
        for (Card card : cards) {
            if (round.getCardPositionInColor(card) >= min && round.getCardPositionInColor(card) <= max) {
                filteredCards.add(card);
            }
        }
        return filteredCards;
    }

    public static int countCardsOfColor(List<Card> cards, final CardColor color) {
        return CardUtil.filterByColor(cards, color).size();
    }

    public static int countCardsOfType(List<Card> cards, final CardType type) {
        return CardUtil.filterByType(cards, type).size();
    }

    /**
     * Sorting by color value puts equal colors next to each other, so each change of color during
     * the walk marks one more distinct color; for example Heart, Spade, Heart sorts into two runs
     * and gives 2. Starting lastColor at None lets the first real color start the count.
     */
    public static int countColors(List<Card> cards) {
        List<Card> orderedCards = CardUtil.sortByColor(cards, true);
        CardColor lastColor = CardColor.None;
        int colorCount = 0;
        for (Card card : orderedCards) {
            if (card.color != lastColor) {
                lastColor = card.color;
                colorCount++;
            }
        }
        return colorCount;
    }

    /**
     * Orders first by color value, then by the round's in-color position; ascending true puts
     * lower values first, and false reverses both keys.
     */
    public static List<Card> sortCards(List<Card> cards, final boolean ascending, final Round round) {
        List<Card> sortedCards = new LinkedList<>(cards);
        Collections.sort(sortedCards, new Comparator<Card>() {
            @Override
            public int compare(Card lhs, Card rhs) {
                int result;
                if (lhs.color == rhs.color) {
                    boolean bComp = round.getCardPositionInColor(lhs) > round.getCardPositionInColor(rhs);
                    // A result of 1 places lhs after rhs: with ascending true the higher position
                    // goes later, and with false the equality test flips so it goes earlier.
                    result = bComp == ascending ? 1 : -1;
                } else {
                    boolean bComp = lhs.color.value > rhs.color.value;
                    result = bComp == ascending ? 1 : -1;
                }
                return result;
            }
        });

        return sortedCards;
    }

    /**
     * Works like sortCards, but colors rank by their index in colorOrder; a color missing from
     * that list gets index -1 and so ranks before every listed color when ascending.
     */
    public static List<Card> sortCards(List<Card> cards, final List<CardColor> colorOrder, final boolean ascending, final Round round) {
        List<Card> sortedCards = new LinkedList<>(cards);
        Collections.sort(sortedCards, new Comparator<Card>() {
            @Override
            public int compare(Card lhs, Card rhs) {
                int result;
                if (lhs.color == rhs.color) {
                    boolean bComp = round.getCardPositionInColor(lhs) > round.getCardPositionInColor(rhs);
                    result = bComp == ascending ? 1 : -1;
                } else {
                    boolean bComp = colorOrder.indexOf(lhs.color) > colorOrder.indexOf(rhs.color);
                    result = bComp == ascending ? 1 : -1;
                }
                return result;
            }
        });

        return sortedCards;
    }

    /**
     * Ranks only by in-color position and returns 0 for equal positions, so the stable
     * Collections.sort keeps the input order among cards of the same position, whatever their
     * color.
     */
    public static List<Card> sortByPosition(List<Card> cards, final boolean ascending, final Round round) {
        List<Card> sortedCards = new LinkedList<>(cards);
        Collections.sort(sortedCards, new Comparator<Card>() {
            @Override
            public int compare(Card lhs, Card rhs) {
                int result = 0;
                if (round.getCardPositionInColor(lhs) != round.getCardPositionInColor(rhs)) {
                    boolean bComp = round.getCardPositionInColor(lhs) > round.getCardPositionInColor(rhs);
                    result = bComp == ascending ? 1 : -1;
                }
                return result;
            }
        });

        return sortedCards;
    }

    /**
     * Groups cards by color value; cards of the same color keep their input order.
     */
    public static List<Card> sortByColor(List<Card> cards, final boolean ascending) {
        List<Card> sortedCards = new LinkedList<>(cards);
        Collections.sort(sortedCards, new Comparator<Card>() {
            @Override
            public int compare(Card lhs, Card rhs) {
                int result = 0;
                if (lhs.color.value != rhs.color.value) {
                    boolean bComp = lhs.color.value > rhs.color.value;
                    result = bComp == ascending ? 1 : -1;
                }
                return result;
            }
        });

        return sortedCards;
    }

    /**
     * Orders by color value, then by type value within a color; only cards equal in both compare
     * as 0.
     */
    public static List<Card> sortByColorAndType(List<Card> cards, final boolean ascending) {
        List<Card> sortedCards = new LinkedList<>(cards);
        Collections.sort(sortedCards, new Comparator<Card>() {
            @Override
            public int compare(Card lhs, Card rhs) {
                int result;
                if (lhs.color.value == rhs.color.value && lhs.type == rhs.type) {
                    result = 0;
                } else if (lhs.color.value == rhs.color.value) {
                    boolean x = lhs.type.value > rhs.type.value;
                    result = x == ascending ? 1 : -1;
                } else {
                    boolean x = lhs.color.value > rhs.color.value;
                    result = x == ascending ? 1 : -1;
                }
                return result;
            }
        });

        return sortedCards;
    }

    /**
     * Maps each card to its index in allCards through indexOf, so a card that is absent gives -1
     * and a duplicated card gives its first index.
     */
    public static List<Integer> getCardsPositionsIn(List<Card> allCards, List<Card> cards) {
        List<Integer> positions = new ArrayList<>(cards.size());
        for (Card card : cards) {
            positions.add(allCards.indexOf(card));
        }
        return positions;
    }

    /**
     * Rewrites each final index in place into the index at which that element must be inserted
     * when elements are added one by one in list order: each entry drops by the count of later
     * non-null entries smaller than it. For example [2, 0, 1] becomes [0, 0, 1], and inserting at
     * 0, then 0, then 1 yields the final order. Null entries stay null and are not counted.
     */
    @Deprecated
    public static void transformFinalPositionsIntoStepByStepInsertPositions(List<Integer> positions) {
        int size = positions.size();
        for (int i = 0; i < size; i++) {
            Integer ipos = positions.get(i);
            if (ipos != null) {
                int adaptation = 0;
                // Starting j at i does no harm because an entry never compares below itself; only
                // indices from i onward are read, and none of them has been rewritten yet, so the
                // comparisons use the original values.
                for (int j = i; j < size; j++) {
                    Integer jpos = positions.get(j);
                    if (jpos != null && jpos.compareTo(ipos) < 0) {
                        adaptation++;
                    }
                }
                positions.set(i, ipos - adaptation);
            }
        }
    }

}
