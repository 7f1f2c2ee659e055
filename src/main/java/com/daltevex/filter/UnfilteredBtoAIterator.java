package com.daltevex.filter;

import java.util.Iterator;

/**
 * Iterates over the unfiltered elements of an event, mapped from B to A.
 */
final class UnfilteredBtoAIterator implements Iterator {
    private Iterator iterator;
    private UnfilteredBtoAIterable owner;

    UnfilteredBtoAIterator(UnfilteredBtoAIterable owner) {
        this.owner = owner;
        // Goes over the event's unfiltered elements. Each one is mapped with b2a only when next is
        // called.
        iterator = owner.event.getUnfiltered().iterator();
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
