package com.valdaren.android.cards.common.util;

import com.valdaren.android.cards.common.predicate.Predicate;

import java.util.LinkedList;
import java.util.List;

/**
 * Both methods return a new list in the input order; the input list is left as it is.
 */
public class PredicateUtil {

    private PredicateUtil() {
    }

    public static <T> List<T> filter(List<T> list, Predicate<? super T> predicate) {
        return select(list, predicate, true);
    }

    public static <T> List<T> filterOut(List<T> list, Predicate<? super T> predicate) {
        return select(list, predicate, false);
    }

    private static <T> List<T> select(List<T> list, Predicate<? super T> predicate, boolean kept) {
        List<T> result = new LinkedList<>();
        for (T object : list) {
            if (predicate.apply(object) == kept) {
                result.add(object);
            }
        }
        return result;
    }
}
