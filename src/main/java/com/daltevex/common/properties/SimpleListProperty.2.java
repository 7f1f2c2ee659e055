package com.daltevex.common.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A simple property that holds a list of values of type T.
 *
 * @param <T> the value type of the array
 */
public class SimpleListProperty<T> extends AbstractMutableListProperty<T> implements MutableListProperty<T> {
    private List<T> list;

    public static <T> SimpleListProperty<T> newInstance(T[] value) {
        return new SimpleListProperty<>(value);
    }

    public SimpleListProperty(T[] value) {
        // Copied into an ArrayList because Arrays.asList is fixed-size and append must grow the
        // list.
        this.list = new ArrayList<>(Arrays.asList(value));
    }

    @Override
    public T[] getValue() {
        // toArray builds a new array each call, so callers cannot alter the stored list through
        // it.
        return (T[]) this.list.toArray();
    }

    @Override
    public void setValue(T[] value) {
        // Snapshot taken before replacing, since the event needs the previous contents.
        final T[] oldValue = getValue();
        this.list = new ArrayList<>(Arrays.asList(value));
        // Fires even when the new contents equal the old ones.
        notifyPropertyChanged(new PropertyEvent<>(oldValue, value));
    }

    @Override
    public void append(T value) {
        final T[] oldValue = getValue();
        this.list.add(value);
        final T[] newValue = getValue();
        notifyPropertyChanged(new PropertyEvent<>(oldValue, newValue));
    }

    @Override
    public String toString() {
        return "SimpleListProperty{" +
                "value=" + list +
                '}';
    }
}
