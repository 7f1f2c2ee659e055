package com.daltevex.filter;

import java.util.Iterator;

/**
 * The filtered elements of an event, mapped from A to B.
 */
final class FilteredAtoBIterable implements Iterable {
    final FilterEvent event;
    final FilterAListener listener;

    FilteredAtoBIterable(FilterAListener listener, FilterEvent event) {
        this.listener = listener;
        this.event = event;
    }

    /**
     * Each call returns a fresh iterator, so the mapped view can be read more than once.
     */
    public final Iterator iterator() {
        return new FilteredAtoBIterator(this);
    }
}
