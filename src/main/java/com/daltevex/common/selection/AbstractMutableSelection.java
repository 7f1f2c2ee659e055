package com.daltevex.common.selection;

/**
 * AbstractMutableSelection provides a common base class for implementing MutableSelection.
 */
public abstract class AbstractMutableSelection<E> extends AbstractSelection<E> implements MutableSelection<E> {

    /**
     * A disabled selection is inactive and ignores every change; listeners are told of the switch
     * by an event that names no element.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Only delegates, so the rule above is kept by AbstractSelection.setEnabled.
        super.setEnabled(enabled);
    }
}
