package com.daltevex.filter;

/**
 * A Filter that can be modified.
 */
public interface MutableFilter<E> extends Filter<E> {
    /**
     * Filtering an element that is already held only adds the locksmith. Unfiltering releases that
     * locksmith alone, and the element stays filtered while others still hold it.
     */
    void setFiltered(E e, boolean filtered, Object locksmith);

    void setFilteredIterable(Iterable<E> elements, boolean filtered, Object locksmith);

    /**
     * Sets a new filtered state. All elements in filtered will be added to the filter.
     * All elements in unfiltered will be released by the given locksmith.
     *
     * @param filtered elements to be filtered
     * @param unfiltered elements to not be filtered anymore
     * @param locksmith the owner of the filter entries
     */
    void setFilteredState(Iterable<E> filtered, Iterable<E> unfiltered, Object locksmith);

    void clearFilter();

    void clearFilterBy(Object locksmith);

    void setEnabled(boolean enabled);
}
