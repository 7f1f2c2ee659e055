/*
 * Declares the read side of a filter: membership tests, the filtered count, the enabled state and
 * listener registration. isFilteredBy asks whether one given locksmith holds an element.
 */
package com.daltevex.filter;

import jsinterop.annotations.JsType;

/**
 * A Filter is basically a set of elements.
 */
@JsType
public interface Filter<E> {

    boolean isActive();

    boolean isFiltered(E e);

    boolean isFilteredBy(E e, Object locksmith);

    int getFilteredCount();

    void addFilterListener(FilterListener<E> listener);

    void addWeakFilterListener(FilterListener<E> listener);

    void removeFilterListener(FilterListener<E> listener);

    void removeFilterListeners();

    boolean isEnabled();
}
