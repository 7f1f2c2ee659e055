package com.daltevex.common.selection;

/**
 * A selection of at most one element.
 *
 * @param <E> the element type
 */
public interface SingleSelection<E> extends Selection<E> {

    E getSelected();

    /**
     * These listeners get the previous and the current element, not just the affected ones.
     */
    void addSingleSelectionListener(SingleSelectionListener<E> listener);

    /**
     * The selection holds the listener only weakly, so the caller must keep it reachable.
     */
    void addWeakSingleSelectionListener(SingleSelectionListener<E> listener);

    void removeSingleSelectionListener(SingleSelectionListener<E> listener);
}
