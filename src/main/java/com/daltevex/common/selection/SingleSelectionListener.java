package com.daltevex.common.selection;

/**
 * A listener for changes of a {@link SingleSelection}, told the previous and the current element.
 *
 * @param <E> the element type
 */
public interface SingleSelectionListener<E> {

    /**
     * The typed event gives the previous and current element directly.
     */
    void selectionChanged(SingleSelectionEvent<E> event);
}
