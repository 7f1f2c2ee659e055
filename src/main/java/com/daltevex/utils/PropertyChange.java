package com.daltevex.utils;

import java.beans.PropertyChangeListener;

/**
 * A bean that reports changes of its named properties to {@link PropertyChangeListener}s.
 */
public interface PropertyChange {

    /**
     * The listener hears only changes of the named property.
     */
    void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
