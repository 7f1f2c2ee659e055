package com.daltevex.common.index;

/**
 * A set of elements that can be looked up.
 *
 * @param <E> the element type
 */
public interface Index<E> {

    /**
     * How equal elements are judged is left to the implementation.
     */
    boolean contains(E e);
}
