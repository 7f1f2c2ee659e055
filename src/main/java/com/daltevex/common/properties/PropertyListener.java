package com.daltevex.common.properties;

import jsinterop.annotations.JsType;

/**
 * A listener for a {@link Property} change.
 *
 * @param <T> the value type
 * @see Property
 */
@JsType
public interface PropertyListener<T> {
    /**
     * Called with the old and new values of the changed property.
     */
    void propertyChanged(PropertyEvent<T> event);
}
