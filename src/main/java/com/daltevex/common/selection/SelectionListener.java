package com.daltevex.common.selection;

/**
 * A listener for changes of a {@link Selection}.
 *
 * @param <E> the element type
 */
public interface SelectionListener<E> {

    /**
     * Read the new states from event.getModel(); the event lists only which elements changed.
     */
    void selectionChanged(SelectionEvent<E> event);
}
