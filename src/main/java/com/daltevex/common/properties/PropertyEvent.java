package com.daltevex.common.properties;

import jsinterop.annotations.JsType;

/**
 * Exposed to JavaScript through jsinterop; both values are stored as given, not copied.
 */
@JsType
public class PropertyEvent<T> {

    private final T oldValue;

    private final T newValue;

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

    public String toString() {
        return "PropertyEvent{oldValue=" + oldValue + ", newValue=" + newValue + "}";
    }
}
