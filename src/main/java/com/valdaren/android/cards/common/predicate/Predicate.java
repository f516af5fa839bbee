package com.valdaren.android.cards.common.predicate;

/**
 * A test on one object, used by PredicateUtil to filter lists.
 */
public interface Predicate<T> {
    boolean apply(T object);
}
