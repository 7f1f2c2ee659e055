/*
 * A mutable filter that exposes its input filter and accepts an index with change sets.
 */
package com.daltevex.filter;

import com.daltevex.common.index.Index;

public interface MutableIndexFilter<E> extends MutableFilter<E> {
    MutableFilter<E> getInputFilter();

    void setIndex(Index<E> index, Iterable<E> filtered, Iterable<E> unfiltered, int filteredCount);
}
