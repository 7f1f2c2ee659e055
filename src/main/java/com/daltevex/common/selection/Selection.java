package com.daltevex.common.selection;

import java.util.Set;

/**
 * A set of selected elements that reports its changes to listeners. Iterating yields the selected
 * elements.
 *
 * @param <E> the element type
 */
public interface Selection<E> extends Iterable<E> {

    /**
     * True while the selection is enabled and holds at least one element.
     */
    boolean isActive();

    boolean isSelected(E element);

    /**
     * 0 for an empty selection, which also makes isActive false.
     */
    int getSelectedCount();

    Set<E> getSelectedSet();

    void addSelectionListener(SelectionListener<E> listener);

    /**
     * The selection holds the listener only weakly, so the caller must keep it reachable.
     */
    void addWeakSelectionListener(SelectionListener<E> listener);

    void removeSelectionListener(SelectionListener<E> listener);
}
