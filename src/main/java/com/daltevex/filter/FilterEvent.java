/*
 * One filter change: its source, plus newly filtered and released elements.
 */
package com.daltevex.filter;

public interface FilterEvent<E> {
    Filter<E> getModel();

    Iterable<E> getFiltered();

    Iterable<E> getUnfiltered();
}
