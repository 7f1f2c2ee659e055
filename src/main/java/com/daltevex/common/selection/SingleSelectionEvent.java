package com.daltevex.common.selection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The change of a single selection from one element to another. An element counts as affected
 * only on the side that had a selection, so clearing names just the previous element.
 */
public class SingleSelectionEvent<E> extends AbstractSelectionEvent<E> {

    private final SingleSelection<E> model;
    /**
     * The active flags say whether there was a selection before and after; when a flag is false
     * its element is ignored.
     */
    private final boolean previousActive;
    private final boolean currentActive;
    private final E previous;
    private final E current;

    public SingleSelectionEvent(SingleSelection<E> model, boolean previousActive, boolean currentActive, E previous, E current) {
        this.model = model;
        this.previousActive = previousActive;
        this.currentActive = currentActive;
        this.previous = previous;
        this.current = current;
    }

    public SingleSelection<E> getModel() {
        return model;
    }

    public E getPreviousSelection() {
        return previous;
    }

    public E getCurrentSelection() {
        return current;
    }

    public boolean isAffected(E element) {
        // Objects.equals handles null elements. From "a" to "b" both count; clearing "a" leaves
        // only "a" affected.
        return (previousActive && Objects.equals(previous, element)) || (currentActive && Objects.equals(current, element));
    }

    public Iterable<E> getAffected() {
        // At most two entries; if previous and current are the same active element, it appears
        // twice.
        final List<E> affected = new ArrayList<E>(2);
        if (previousActive) {
            affected.add(previous);
        }
        if (currentActive) {
            affected.add(current);
        }
        return affected;
    }
}
