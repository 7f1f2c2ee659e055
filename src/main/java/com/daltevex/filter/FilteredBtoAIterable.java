package com.daltevex.filter;

import java.util.Iterator;

/**
 * The filtered elements of an event, mapped from B to A.
 */
final class FilteredBtoAIterable implements Iterable {
    final FilterEvent event;
    final FilterBListener listener;

    FilteredBtoAIterable(FilterBListener listener, FilterEvent event) {
        this.listener = listener;
        this.event = event;
    }

    /**
     * Each call returns a fresh iterator, so the mapped view can be read more than once.
     */
    public final Iterator iterator() {
        return new FilteredBtoAIterator(this);
    }
}
