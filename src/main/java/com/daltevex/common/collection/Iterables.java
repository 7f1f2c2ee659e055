package com.daltevex.common.collection;

import com.daltevex.common.annotations.GwtIncompatible;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Iterables utility methods
 */
public class Iterables {
    public static Iterable<Integer> forIntArray(final int... array) {
        return new IntArrayIterable(array);
    }

    public static <T> Iterable<T> forArray(final T... array) {
        return new ArrayIterable<>(array);
    }

    /**
     * Uses equals for non-null values and identity for null, so all elements equal to value are
     * skipped.
     */
    public static <T> Iterable<T> exclude(Iterable<T> original, T value) {
        return conditional(original, new ExcludeCondition<T>(value));
    }
    public static <T> Iterable<T> nonNull(Iterable<T> original) {
        return conditional(original, new NonNullCondition<T>());
    }

    public interface Condition<T> {
        boolean apply(T value);
    }

    public static <T> Iterable<T> conditional(Iterable<T> original, Condition<? super T> condition) {
        return new ConditionalIterable<T>(original, condition);
    }

    public interface Converter<T, C> {
        C convert(T value);
    }

    /**
     * A {@link Converter} that converts an object to a string using the {@link Object#toString()}
     * method.
     */
 public static class ToStringConverter implements Converter<Object, String> {
   public String convert(Object value) {
     return value != null ? value.toString() : null;
   }
 }


    public static <T, C> Iterable<C> convert(Iterable<T> original, Converter<? super T, C> converter) {
        return new ConvertingIterable<C, T>(original, converter);
    }

    /**
     * Combines multiple iterables into a single iterable. The returned iterable has an iterator
     * that traverses the elements in each iterable in {@code iterables}, in the order of the
     * iterables themselves. The iterators are not polled until necessary.
     *
     * <p>The returned iterable's iterator does not support {@code remove()}.
     *
     * @param iterables the iterables to concatenate.
     * @return a concatenated iterable
     */
    @SafeVarargs
    public static <E> Iterable<E> concatenate(Iterable<? extends E>... iterables) {
        return concatenate(Arrays.asList(iterables));
    }

    /**
     * Combines multiple iterables into a single iterable. The returned iterable has an iterator
     * that traverses the elements in each iterable in {@code iterables}, in the order of the
     * iterables themselves. The iterators are not polled until necessary.
     *
     * @param iterables
     *            A sequence of iterables to concatenate.
     * @return a concatenated iterable
     */
    public static <E> Iterable<E> concatenate(final List<Iterable<? extends E>> iterables) {
        return new ConcatenatedIterable<>(iterables);
    }

    /**
     * Given an iterable, returns a list that contains all its elements.
     */
    public static <E> List<E> makeList(Iterable<? extends E> iter) {
        List<E> list = new ArrayList<E>();
        for (E value : iter) {
            list.add(value);
        }
        return list;
    }

    /**
     * Given an iterable, returns a collection that contains all its elements.
     */
    public static <E> Collection<E> makeCollection(Iterable<E> iter) {
        return makeList(iter);
    }

    /**
     * Given an iterable, returns an array that contains all its elements.
     */
    public static <E> E[] makeArray(Iterable<E> iter) {
        List<E> list = makeList(iter);
        // List.toArray returns Object[], so the cast result is not really an E[] and assigning it
        // to a concrete array type fails at run time; makeTypedArray exists for that.
        return (E[]) list.toArray();
    }

    /**
     * Given an iterable, returns an array of the given type that contains all its elements.
     */
    @GwtIncompatible
    public static <E> E[] makeTypedArray(Iterable<? extends E> iter, Class<E> clazz) {
        List<E> list = makeList(iter);
        return list.toArray((E[]) Array.newInstance(clazz, list.size()));
    }

    private static final class ConditionalIterable<T> implements Iterable<T> {
        private final Iterable<T> original;
        private final Condition<? super T> condition;

        public ConditionalIterable(Iterable<T> original, Condition<? super T> condition) {
            this.original = original;
            this.condition = condition;
        }

        /**
         * Each call opens a new source iterator, so one ConditionalIterable can be traversed many
         * times.
         */
        public final Iterator<T> iterator() {
            return new Iterator<T>() {
                private java.util.Iterator<T> iterator = original.iterator();
                private T nextValue = null;
                private boolean nextFound = false;
                private boolean nextFetched = true;

                // Looks one match ahead and caches it; a repeated hasNext does not consume further
                // source elements.
                public final boolean hasNext() {
                    if (nextFetched) {
                        nextValue = findNext();
                        nextFetched = false;
                    }
                    // nextFound, not the value, tells a matching null element from exhaustion.
                    return nextFound;
                }

                public final T next() {
                    if (nextFetched) {
                        nextValue = findNext();
                    }
                    nextFetched = true;
                    // Past the end this returns null rather than throwing NoSuchElementException.
                    return nextValue;
                }

                private T findNext() {
                    while (iterator.hasNext()) {
                        T n = iterator.next();
                        if (condition.apply(n)) {
                            nextFound = true;
                            return n;
                        }
                    }
                    nextFound = false;
                    return null;
                }

                public final void remove() { throw new UnsupportedOperationException(); }
            };
        }

    }

    private static final class IntArrayIterable implements Iterable<Integer> {
        private final int[] array;

        public IntArrayIterable(final int... array) {
            this.array = array;
        }

        public final Iterator<Integer> iterator() {
            return new Iterator<Integer>() {
                private int index = 0;

                public final boolean hasNext() {
                    // A null array is treated as empty rather than failing.
                    return !(array == null || array.length <= index);
                }

                public final void remove() { throw new UnsupportedOperationException(); }
                // Auto-boxes each int; past the end the array access throws
                // ArrayIndexOutOfBoundsException.
                public final Integer next() { return array[index++]; }
            };
        }

    }

    private static final class ArrayIterable<T> implements Iterable<T> {
        private final T[] array;

        public ArrayIterable(final T... array) {
            this.array = array;
        }

        public final Iterator<T> iterator() {
            return new Iterator<T>() {
                private int index = 0;

                public final boolean hasNext() {
                    return !(array == null || array.length <= index);
                }

                public final T next() {
                    return array[index++];
                }

                public final void remove() { throw new UnsupportedOperationException(); }
            };
        }
    }

    private static final class ConvertingIterable<C, T> implements Iterable<C> {
        private final Iterable<T> original;
        private final Converter<? super T, C> converter;

        public ConvertingIterable(Iterable<T> original, Converter<? super T, C> converter) {
            this.original = original;
            this.converter = converter;
        }

        public final Iterator<C> iterator() {
            return new Iterator<C>() {
                private java.util.Iterator<T> iterator = original.iterator();

                public final boolean hasNext() {
                    return iterator.hasNext();
                }

                public final C next() {
                    return converter.convert(iterator.next());
                }

                public final void remove() { throw new UnsupportedOperationException(); }
            };
        }

    }

    /**
     * Each call to iterator() opens its own outer iterator, so the iterable can be traversed many
     * times.
     */
    private static final class ConcatenatedIterable<E> implements Iterable<E> {
        private final Iterable<Iterable<? extends E>> iterables;

        public ConcatenatedIterable(List<Iterable<? extends E>> iterables) {
            this.iterables = iterables;
        }

        public final java.util.Iterator<E> iterator() {
            final Iterator<Iterable<? extends E>> iterator = iterables.iterator();
            // No iterables at all yields an empty iterator, which is needed because
            // ConcatenatedIterator's constructor calls next on the outer iterator.
            if (!iterator.hasNext()) {
                return new EmptyIterator<E>();
            }
            else {
                // advance skips leading empty iterables so that hasNext on current gives the right
                // answer from the start.
                return new ConcatenatedIterator(iterator).advance();
            }
        }

        private final class ConcatenatedIterator implements Iterator<E> {
            private final Iterator<Iterable<? extends E>> outer;
            private Iterator<? extends E> current;

            private ConcatenatedIterator(Iterator<Iterable<? extends E>> outer) {
                this.outer = outer;
                this.current = nextIterator();
            }

            public final void remove() { throw new UnsupportedOperationException(); }

            public final boolean hasNext() {
                return current.hasNext();
            }

            /**
             * Advancing right after each element keeps current on a non-empty iterator whenever
             * one remains, so hasNext only needs to ask current.
             */
            public final E next() {
                E value = current.next();
                advance();
                return value;
            }

            private Iterator<? extends E> nextIterator() {
                return outer.next().iterator();
            }

            final ConcatenatedIterator advance() {
                // Stops either on an iterator with elements or on the last iterable, which may be
                // empty and then ends the iteration.
                while (!current.hasNext() && outer.hasNext()) {
                    current = nextIterator();
                }
                return this;
            }
        }

        private static final class EmptyIterator<E> implements Iterator<E> {
            public final boolean hasNext() { return false; }
            /**
             * Returns null instead of throwing, matching the other iterators here.
             */
            public final E next() { return null; }
        }
    }

    private static final class ExcludeCondition<T> implements Condition<T> {
        private final T value;

        public ExcludeCondition(T value) {
            this.value = value;
        }

        /**
         * Returns true to keep the element; null is compared by identity so a null stored value
         * drops only null elements.
         */
        public final boolean apply(T value) {
            if (value == null) {
                if (value != this.value) {
                    return true;
                }
            }
            else if (!value.equals(this.value)) {
                return true;
            }
            return false;
        }
    }

    private static final class NonNullCondition<T> implements Condition<T> {
        public final boolean apply(T value) {
            if (value != null) {
                return true;
            }
            return false;
        }
    }
}
