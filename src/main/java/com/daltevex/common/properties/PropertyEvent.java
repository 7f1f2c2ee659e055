package com.daltevex.common.properties;

import jsinterop.annotations.JsType;

/**
 * An event fired when a {@link Property} value has changed. Exposed to JavaScript through
 * jsinterop; both values are stored as given, not copied.
 */
@JsType
public class PropertyEvent<T> {

    private final T oldValue;

    private final T newValue;

    /**
     * Either value may be null, and nothing checks that they differ.
     */
    public PropertyEvent(T oldValue, T newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public T getOldValue() {
        return oldValue;
    }

    public T getNewValue() {
        return newValue;
    }

    @Override
    public String toString() {
        return "PropertyEvent{oldValue=" + oldValue + ", newValue=" + newValue + "}";
    }
}
