package com.daltevex.common.selection;

/**
 * A selection that can be changed. Every change that flips the state of elements fires one
 * event naming them.
 *
 * @param <E> the element type
 */
public interface MutableSelection<E> extends Selection<E> {

    /**
     * Returns true if something was selected and is now cleared.
     */
    boolean clearSelection();

    /**
     * Makes the element the only selected one.
     */
    void setSelected(E element);

    void setSelectedState(E element, boolean selected);

    boolean setSelectedIterableState(Iterable<E> elements, boolean selected);

    /**
     * The flag comes first because a varargs parameter must be last.
     */
    boolean setSelectedElementsState(boolean selected, E... elements);

    /**
     * Replaces the selection with the given elements.
     */
    void setSelectedElements(E... elements);

    /**
     * As with setSelectedElements, going from red to red and green names only green, since red's
     * state does not flip.
     */
    void setSelectedIterable(Iterable<E> elements);
}
