/*
 * Static helpers that add several elements to a collection and remove the elements matching a
 * predicate.
 */
package com.daltevex.common.collection;

import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;

/**
 * Back-ported java.util.Collections methods.
 *
 */
public class Collections {
    // back-ports

    @SafeVarargs
    @SuppressWarnings("varargs")
    public static <T> boolean addAll(Collection<? super T> c, T... elements) {
        boolean result = false;
        // Uses non-short-circuit OR so every element is added; the result is true if any add
        // changed c.
        for (T element : elements)
            result |= c.add(element);
        return result;
    }

    public static <T> boolean removeIf(Collection<T> c, Predicate<T> filter) {
        boolean removed = false;
        final Iterator<T> each = c.iterator();
        while (each.hasNext()) {
            if (filter.test(each.next())) {
                // Removes through the iterator, so c's iterator must support remove.
                each.remove();
                removed = true;
            }
        }
        return removed;
    }
}
