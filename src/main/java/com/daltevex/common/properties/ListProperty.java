package com.daltevex.common.properties;

/**
 * A read-only array backed property.
 */
public interface ListProperty<T> extends Property<T[]> {
}
