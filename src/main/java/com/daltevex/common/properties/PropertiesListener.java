/*
 * Callback receiving the key of a changed property with its event.
 */
package com.daltevex.common.properties;

import jsinterop.annotations.JsType;

@JsType
public interface PropertiesListener<K> {
    void propertyChanged(K key, PropertyEvent event);
}
