package com.daltevex.common.properties;

import java.util.Arrays;

/**
 * An abstract {@link MutableListProperty} that supports binding to other properties.
 */
public abstract class AbstractMutableListProperty<T> extends AbstractListProperty<T> implements MutableListProperty<T> {
// -------------------------- OTHER METHODS --------------------------

    public void bind(final Property<T[]> source) {
        source.addPropertyListener(new PropertyListener<T[]>() {
            public final void propertyChanged(final PropertyEvent<T[]> e) {
                setValue(e.getNewValue());
            }
        });
        // The listener is attached before the current value is copied, so a change made in between
        // is not missed.
        setValue(source.getValue());
    }

    /**
     * Each side forwards its changes to the other, only when the other side's contents differ, so
     * the updates stop even though setValue fires for an unchanged value.
     */
    public void bindBidirectional(final MutableProperty<T[]> source) {
        source.addPropertyListener(new PropertyListener<T[]>() {
            public final void propertyChanged(final PropertyEvent<T[]> e) {
                if (!Arrays.equals(getValue(), e.getNewValue())) {
                    setValue(e.getNewValue());
                }
            }
        });
        addPropertyListener(new PropertyListener<T[]>() {
            public final void propertyChanged(final PropertyEvent<T[]> e) {
                if (!Arrays.equals(source.getValue(), e.getNewValue())) {
                    source.setValue(e.getNewValue());
                }
            }
        });
        // The source's value wins at bind time.
        setValue(source.getValue());
    }
}
