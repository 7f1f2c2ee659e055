package com.daltevex.filter;

import java.util.Iterator;

/**
 * Iterates over the filtered elements of an event, mapped from B to A.
 */
final class FilteredBtoAIterator implements Iterator {
    private Iterator iterator;
    private FilteredBtoAIterable owner;

    FilteredBtoAIterator(FilteredBtoAIterable owner) {
        this.owner = owner;
        // Goes over the event's filtered elements. Each one is mapped with b2a only when next is
        // called.
        iterator = owner.event.getFiltered().iterator();
    }

    public final boolean hasNext() {
        return iterator.hasNext();
    }

    public final Object next() {
        Object element = iterator.next();
        return owner.listener.coordinator.b2a(element);
    }

    /**
     * Removes from the event's own iterable, not a mapped value.
     */
    public final void remove() {
        iterator.remove();
    }
}
