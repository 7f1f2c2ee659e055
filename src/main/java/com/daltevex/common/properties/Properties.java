package com.daltevex.common.properties;

import java.util.Iterator;

import jsinterop.annotations.JsType;

/**
 * An interface for a collection of properties identified by keys.
 *
 * @param <K> the key type
 */
@JsType
public interface Properties<K> extends Iterable<K> {
    /**
     * Iterates over the keys, which can be passed to getProperty and getValue.
     */
    @Override
    Iterator<K> iterator();

    Property getProperty(K key);

    Object getValue(K key);

    void addPropertiesListener(PropertiesListener<K> l);

    void addWeakPropertiesListener(PropertiesListener<K> l);

    void removePropertiesListener(PropertiesListener<K> l);
}
