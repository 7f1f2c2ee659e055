package com.daltevex.filter;

/**
 * AbstractMutableFilter provides a common base class for implementing MutableFilter.
 *
 */
public abstract class AbstractMutableFilter<E> extends AbstractFilter<E> implements MutableFilter<E> {

    @Override
    public void setEnabled(boolean enabled) {
        // Clears first, while still enabled, because SimpleFilter ignores clearFilter once
        // disabled.
        if (!enabled && isActive()) {
            clearFilter();
        }
        super.setEnabled(enabled);
    }
}
