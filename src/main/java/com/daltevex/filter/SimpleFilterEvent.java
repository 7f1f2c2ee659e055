/*
 * Holds the source filter and the filtered and unfiltered iterables of one change. The constructor
 * stores the references it receives, and the getters return them as stored, so every listener
 * reads the same iterables.
 */
package com.daltevex.filter;

/**
 * A simple implementation of a FilterEvent.
 *
 */
public class SimpleFilterEvent<E> extends AbstractFilterEvent<E> {
    private final Filter<E> model;
    private final Iterable<E> filtered;
    private final Iterable<E> unfiltered;

    public SimpleFilterEvent(Filter<E> model, Iterable<E> filtered, Iterable<E> unfiltered) {
        this.model = model;
        this.filtered = filtered;
        this.unfiltered = unfiltered;
    }

    public Filter<E> getModel() {
        return model;
    }

    public Iterable<E> getFiltered() {
        return filtered;
    }

    public Iterable<E> getUnfiltered() {
        return unfiltered;
    }
}
