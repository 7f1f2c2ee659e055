/*
 * Combines a plain input filter with an optional index. Until an index is set, queries are
 * answered by the input filter. Once an index is set, the count and activity come from the value
 * passed to setIndex, and an element counts as filtered when the index lacks it. Every change is
 * passed to the input filter, and listeners registered here are notified only through setIndex.
 */
package com.daltevex.filter;

import jsinterop.annotations.JsType;

@JsType
public class SimpleIndexFilter<E> extends AbstractMutableIndexFilter<E> {
    private final SimpleFilter inputFilter = new SimpleFilter();

    @Override
    public MutableFilter<E> getInputFilter() {
        return inputFilter;
    }

    @Override
    public boolean isActive() {
        if (index == null) {
            return inputFilter.isActive();
        } else {
            return super.isActive();
        }
    }

    @Override
    public int getFilteredCount() {
        if (index == null) {
            return inputFilter.getFilteredCount();
        } else {
            return super.getFilteredCount();
        }
    }

    @Override
    public boolean isFiltered(E e) {
        if (index == null) {
            return inputFilter.isFiltered(e);
        } else {
            // An element is filtered exactly when the index does not contain it.
            return !index.contains(e);
        }
    }

    @Override
    public boolean isEnabled() {
        if (index == null) {
            return inputFilter.isEnabled();
        } else {
            return super.isEnabled();
        }
    }

    @Override
    public boolean isFilteredBy(E e, Object locksmith) {
        return inputFilter.isFilteredBy(e, locksmith);
    }

    @Override
    public void setFiltered(E e, boolean filtered, Object locksmith) {
        // Mutations always go to the input filter, whether or not an index is set, and the
        // resulting events reach the input filter's listeners rather than this filter's.
        inputFilter.setFiltered(e, filtered, locksmith);
    }

    @Override
    public void setFilteredIterable(Iterable<E> elements, boolean filtered, Object locksmith) {
        inputFilter.setFilteredIterable(elements, filtered, locksmith);
    }

    @Override
    public void setFilteredState(Iterable<E> filtered, Iterable<E> unfiltered, Object locksmith) {
        inputFilter.setFilteredState(filtered, unfiltered, locksmith);
    }

    @Override
    public void clearFilter() {
        inputFilter.clearFilter();
    }

    @Override
    public void clearFilterBy(Object locksmith) {
        inputFilter.clearFilterBy(locksmith);
    }

    @Override
    public void setEnabled(boolean enabled) {
        inputFilter.setEnabled(enabled);
    }
}
