package com.daltevex.common.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list property backed by an ArrayList; it is not thread-safe.
 *
 * @param <T> the value type of the array
 */
public class SimpleListProperty<T> extends AbstractMutableListProperty<T> implements MutableListProperty<T> {

    public static <T> SimpleListProperty<T> newInstance(T[] value) {
        return new SimpleListProperty(value);
    }

    private List<T> values;

    /**
     * An empty array of the constructor's array type, so getValue returns arrays of that type.
     */
    private final T[] emptyValue;

    public SimpleListProperty(T[] value) {
        this.values = new ArrayList(Arrays.asList(value));
        this.emptyValue = Arrays.copyOf(value, 0);
    }

    @Override
    public T[] getValue() {
        // Each call builds a new array, so an old value taken before a change keeps its contents.
        return values.toArray(emptyValue);
    }

    /**
     * Fires on every call, even for equal contents. The elements are copied, so later edits to the
     * passed array do not reach the property.
     */
    @Override
    public void setValue(T[] value) {
        final T[] oldValue = getValue();
        values = new ArrayList(Arrays.asList(value));
        notifyPropertyChanged(new PropertyEvent(oldValue, value));
    }

    @Override
    public void append(T value) {
        final T[] oldValue = getValue();
        values.add(value);
        final T[] newValue = getValue();
        notifyPropertyChanged(new PropertyEvent(oldValue, newValue));
    }

    @Override
    public String toString() {
        return "SimpleListProperty{value=" + values + "}";
    }
}
