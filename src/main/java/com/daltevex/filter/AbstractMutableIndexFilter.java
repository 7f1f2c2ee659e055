/*
 * Base for filters whose result comes from an index. setIndex stores the index and the filtered
 * count, then notifies listeners with the given change sets; isActive holds while that count is
 * above zero.
 */
package com.daltevex.filter;

import com.daltevex.common.index.Index;

/**
 * Filtering on an index.
 */
public abstract class AbstractMutableIndexFilter<E> extends AbstractFilter<E> implements MutableIndexFilter<E> {
    protected Index<E> index;

    public int filteredCount = 0;

    @Override
    public boolean isActive() {
        return filteredCount > 0;
    }

    @Override
    public int getFilteredCount() {
        return filteredCount;
    }

    @Override
    public void setIndex(Index<E> index, Iterable<E> filtered, Iterable<E> unfiltered, int filteredCount) {
        this.index = index;
        this.filteredCount = filteredCount;
        notifyFilteredChanged(new SimpleFilterEvent<>(this, filtered, unfiltered));
    }
}
