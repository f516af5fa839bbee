package com.valdaren.android.cards.common.predicate;

/**
 * True when both predicates are true; the second is not tested when the first is false.
 */
public class AndPredicate<T> implements Predicate<T> {

    private final Predicate<? super T> first;
    private final Predicate<? super T> second;

    public AndPredicate(Predicate<? super T> first, Predicate<? super T> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean apply(T object) {
        return first.apply(object) && second.apply(object);
    }
}
