package com.daltevex.common.collection;

import java.util.Iterator;

/**
 * Iterator for {@code double} values.
 *
 */
public interface DoubleIterator extends Iterator<Double> {

    /**
     * The next {@code double} value.
     * <p/>
     * <p/>
     * Because this is a more performant method to get the next element than {@link Iterator#next()} it might make sense
     * to test {@link #hasNext()} first and then use {@code nextDouble()} instead of {@code next()} if we use auto
     * boxing/unboxing.
     */
    double nextDouble();
}
