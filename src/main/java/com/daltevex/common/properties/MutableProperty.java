package com.daltevex.common.properties;

import jsinterop.annotations.JsType;

/**
 * A mutable (settable) property.
 * @param <T> the value type
 */
@JsType
public interface MutableProperty<T> extends Property<T> {
    void bind(Property<T> property);

    void bindBidirectional(MutableProperty<T> property);

    /**
     * Writes the value that getValue reads; Property only allows reading it.
     */
    void setValue(T value);
}
