/*
 * Adapts object iterables to iteration over double values. toArray drains a DoubleIterable into a
 * primitive array. conditional wraps an Iterable with a filter and a converter into a lazy
 * DoubleIterable, whose iterator skips the elements the condition rejects and converts each
 * accepted one on demand.
 */
package com.daltevex.common.collection;

import java.util.Iterator;

/**
 * Iterables for {@code double} values.
 *
 */
public class DoubleIterables {

    /**
     * Converts a {@code DoubleIterable} to an array of {@code double} values.
     */
    public static double[] toArray(DoubleIterable values) {
        // Counts in a first pass and fills in a second, so values must yield the same sequence
        // each time iterator() is called; for example, three values give a double[3].
        int size = 0;

        DoubleIterator iterator = values.iterator();
        while (iterator.hasNext()) {
            iterator.nextDouble();
            size++;
        }

        int i = 0;
        final double[] array = new double[size];
        iterator = values.iterator();
        while (iterator.hasNext()) {
            array[i++] = iterator.nextDouble();
        }
        return array;
    }

    public interface DoubleConverter<T> {
        public double convert(T object);
    }

    public static <T> DoubleIterable conditional(Iterable<T> values,
                                                 Iterables.Condition<? super T> condition,
                                                 DoubleConverter<? super T> converter) {

        return new ConditionalIterable<T>(values, condition, converter);
    }

    // Private

    final static class ConditionalIterable<T> implements DoubleIterable {
        final Iterable<T> iterable;
        final Iterables.Condition<? super T> condition;
        final DoubleConverter<? super T> converter;

        public ConditionalIterable(Iterable<T> iterable, Iterables.Condition<? super T> condition,
                                   DoubleConverter<? super T> converter) {

            this.iterable = iterable;
            this.condition = condition;
            this.converter = converter;
        }

        public final DoubleIterator iterator() {

            return new DoubleIterator() {
                private Iterator<T> iterator = iterable.iterator();
                // One-element lookahead: nextValue holds the next accepted element, and
                // needsAdvance says whether it must still be fetched. Null marks the end, so a
                // null element the condition accepts also stops the iteration.
                private T nextValue = null;
                private boolean needsAdvance = true;

                @Override
                public final boolean hasNext() {
                    // Repeated calls fetch only once: after the first, needsAdvance is false and
                    // the cached element is reused.
                    if (needsAdvance) {
                        nextValue = findNext();
                        needsAdvance = false;
                    }

                    return nextValue != null;
                }

                @Override
                public final double nextDouble() {
                    // Fetches by itself when hasNext was not called first, then marks the cached
                    // element as used. For elements 1, -2, 3 with a condition that accepts only
                    // positive values, successive calls return 1.0 then 3.0.
                    if (needsAdvance) {
                        nextValue = findNext();
                    }
                    needsAdvance = true;
                    return converter.convert(nextValue);
                }

                private T findNext() {
                    while (iterator.hasNext()) {
                        T value = iterator.next();
                        if (condition.apply(value)) {
                            return value;
                        }
                    }
                    return null;
                }

                @Override
                public final void remove() {
                    throw new UnsupportedOperationException();
                }

                @Override
                public final Double next() {
                    if (needsAdvance) {
                        nextValue = findNext();
                    }
                    needsAdvance = true;
                    return converter.convert(nextValue);
                }
            };
        }
    }

}
