package com.daltevex.common.properties;

/**
 * A read-write array backed property.
 */
public interface MutableListProperty<T> extends ListProperty<T>, MutableProperty<T[]> {
// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface MutableListProperty<T> ---------------------

    void append(T value);

}
