package com.daltevex.common.properties;

/**
 * A simple property that holds a single value of type T.
 *
 * @param <T> the value type
 */
public class SimpleProperty<T> extends AbstractMutableProperty<T> implements MutableProperty<T> {
    private T value;

    public static <T> SimpleProperty<T> newInstance(T value) {
        return new SimpleProperty<>(value);
    }

    public SimpleProperty(T value) {
        this.value = value;
    }

    public T getValue() {
        return this.value;
    }

    public void setValue(T value) {
        // Identity check: equal but distinct objects, such as two separately built equal strings,
        // still fire an event; the same reference never does.
        if (this.value != value) {
            T oldValue = this.value;
            this.value = value;
            // Notified after the field is updated, so listeners calling getValue see the new
            // value.
            notifyPropertyChanged(new PropertyEvent<>(oldValue, value));
        }
    }

    @Override
    public String toString() {
        return "SimpleProperty{" +
                "value=" + value +
                '}';
    }
}
