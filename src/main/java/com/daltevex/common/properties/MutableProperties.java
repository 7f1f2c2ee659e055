package com.daltevex.common.properties;

import jsinterop.annotations.JsType;

/**
 * An interface for a mutable collection of properties identified by keys.
 *
 * @param <K> the key type
 */
@JsType
public interface MutableProperties<K> extends Properties<K> {
    <T> MutableProperty<T> createProperty(K key, T defaultValue);

    <T> MutableProperty<T> addProperty(K key, MutableProperty<T> property);

    <T> MutableProperty<T> replaceProperty(K key, MutableProperty<T> property);

    void setValue(K key, Object value);

    /**
     * Narrowed to MutableProperty so callers can write through the returned property without
     * casting.
     */
    @Override
    MutableProperty getProperty(K key);
}
