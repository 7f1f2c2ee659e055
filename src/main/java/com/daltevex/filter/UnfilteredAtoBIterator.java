package com.daltevex.filter;

import java.util.Iterator;

/**
 * Iterates over the unfiltered elements of an event, mapped from A to B.
 */
final class UnfilteredAtoBIterator implements Iterator {
    private Iterator iterator;
    private UnfilteredAtoBIterable owner;

    UnfilteredAtoBIterator(UnfilteredAtoBIterable owner) {
        this.owner = owner;
        // Goes over the event's unfiltered elements. Each one is mapped with a2b only when next is
        // called.
        iterator = owner.event.getUnfiltered().iterator();
    }

    public final boolean hasNext() {
        return iterator.hasNext();
    }

    public final Object next() {
        Object element = iterator.next();
        return owner.listener.coordinator.a2b(element);
    }

    /**
     * Removes from the event's own iterable, not a mapped value.
     */
    public final void remove() {
        iterator.remove();
    }
}
