package com.daltevex.filter;

import java.util.Iterator;

/**
 * The unfiltered elements of an event, mapped from A to B.
 */
final class UnfilteredAtoBIterable implements Iterable {
    final FilterEvent event;
    final FilterAListener listener;

    UnfilteredAtoBIterable(FilterAListener listener, FilterEvent event) {
        this.listener = listener;
        this.event = event;
    }

    /**
     * Each call returns a fresh iterator, so the mapped view can be read more than once.
     */
    public final Iterator iterator() {
        return new UnfilteredAtoBIterator(this);
    }
}
