package com.daltevex.common.selection;

/**
 * Names the elements whose selection state changed; their new state is read from the model.
 *
 * @param <E> the element type
 */
public interface SelectionEvent<E> {

    Selection<E> getModel();

    /**
     * Should agree with getAffected: true exactly for the elements it yields.
     */
    boolean isAffected(E element);

    Iterable<E> getAffected();
}
