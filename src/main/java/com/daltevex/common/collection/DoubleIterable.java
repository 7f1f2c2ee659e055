package com.daltevex.common.collection;

/**
 * A {@code DoubleIterable} instance can be iterated with a {@link DoubleIterator}.
 * <p/>
 * <p/>
 * Note: {@code DoubleIterable} instances provide a {@link #iterator()} method that returns an instance of
 * {@code DoubleIterator}, which allows reading {@code double} values without un-boxing.
 *
 */
public interface DoubleIterable extends Iterable<Double> {

    /**
     * @return an iterator over the {@code double} values
     */
    public DoubleIterator iterator();

}
