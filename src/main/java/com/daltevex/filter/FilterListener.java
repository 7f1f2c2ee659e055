package com.daltevex.filter;

/**
 * A listener for changes of a {@link Filter}.
 */
public interface FilterListener<E> {

    void filterChanged(FilterEvent<E> event);
}
