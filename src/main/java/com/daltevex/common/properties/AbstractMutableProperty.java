/*
 * Adds binding to the listener-managing property base: a bound property copies each later change
 * from its source, and a bidirectional binding also pushes its own changes back to the source.
 */
package com.daltevex.common.properties;

/**
 * An abstract mutable property that supports binding to other properties.
 *
 */
public abstract class AbstractMutableProperty<T> extends AbstractProperty<T> implements MutableProperty<T> {
// -------------------------- OTHER METHODS --------------------------

    public void bind(final Property<T> source) {
        source.addPropertyListener(new PropertyListener<T>() {
            public final void propertyChanged(final PropertyEvent<T> e) {
                setValue(e.getNewValue());
            }
        });
        // Copies the source's current value once, since the listener only reacts to later changes.
        setValue(source.getValue());
    }

    public void bindBidirectional(final MutableProperty<T> source) {
        source.addPropertyListener(new PropertyListener<T>() {
            public final void propertyChanged(final PropertyEvent<T> e) {
                setValue(e.getNewValue());
            }
        });
        addPropertyListener(new PropertyListener<T>() {
            public final void propertyChanged(final PropertyEvent<T> e) {
                source.setValue(e.getNewValue());
            }
        });
        setValue(source.getValue());
    }
}
