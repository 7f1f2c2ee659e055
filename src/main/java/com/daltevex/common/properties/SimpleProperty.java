/*
 * Holds a single value and reports each change through the inherited notifyPropertyChanged with an
 * event carrying the old and new value.
 */
package com.daltevex.common.properties;

/**
 * A property holding a single value; it is not thread-safe.
 *
 * @param <T> the value type
 */
public class SimpleProperty<T> extends AbstractMutableProperty<T> implements MutableProperty<T> {

    public static <T> SimpleProperty<T> newInstance(T value) {
        return new SimpleProperty<T>(value);
    }

    private T value;


    public SimpleProperty(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        // Compares by reference: setting an equal but distinct object fires an event, while
        // setting the same instance again does not.
        if (this.value != value) {
            final T oldValue = this.value;
            this.value = value;
            notifyPropertyChanged(new PropertyEvent<>(oldValue, value));
        }
    }

    @Override
    public String toString() {
        return "SimpleProperty{value=" + value + "}";
    }
}
