package com.daltevex.common.properties;

import jsinterop.annotations.JsType;

/**
 * A property.
 * @param <T> the value type
 */
@JsType
public interface Property<T> {
    T getValue();

    /**
     * Listeners receive a PropertyEvent carrying the old and new values.
     */
    void addPropertyListener(PropertyListener<T> l);

    void addWeakPropertyListener(PropertyListener<T> l);

    void removePropertyListener(PropertyListener<T> l);
}
