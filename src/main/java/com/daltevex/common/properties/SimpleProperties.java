/*
 * Keeps named properties in a HashMap, each wrapped in a DelegatingProperty that re-fires its
 * delegate's change events. A ForwardingListener per name passes each wrapper event to the owner's
 * notifyPropertyChanged together with that name. Callers must hold the returned wrapper, because
 * replaceProperty swaps the delegate inside the same wrapper and keeps its listeners attached.
 * Iteration follows HashMap key order, which is not insertion order.
 */
package com.daltevex.common.properties;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * See {@link EnumProperties} for details.
 *
 */
public class SimpleProperties extends AbstractProperties<String> implements MutableProperties<String> {

    /**
     * Unknown names make get return null, so getValue and setValue throw NullPointerException for
     * them.
     */
    private final Map<String, DelegatingProperty> properties;

    /**
     * The forwarding listeners registered on each property, keyed like the properties.
     */
    private final Map<String, PropertyListener> listeners;

    public SimpleProperties() {
        this.properties = new HashMap();
        this.listeners = new HashMap();
    }

    @Override
    public Iterator<String> iterator() {
        return properties.keySet().iterator();
    }

    /**
     * @param name  The name of this property.
     * @param value The initial value of this property.
     */
    @Override
    public <T> MutableProperty<T> createProperty(String name, T value) {
        final SimpleProperty<T> property = SimpleProperty.newInstance(value);
        return addProperty(name, property);
    }

    /**
     * @param name     The name of this property.
     * @return The wrapping property. Do not use the instance that has been added!
     */
    @Override
    public <T> MutableProperty<T> addProperty(String name, MutableProperty<T> property) {
        // This check runs only with assertions enabled; without them, put silently replaces any
        // existing entry for the name.
        assert !properties.containsKey(name) : "Property " + name + " already exists";

        DelegatingProperty<T> wrapper = new DelegatingProperty<T>(property);
        properties.put(name, wrapper);
        ForwardingListener listener = new ForwardingListener(name);
        // The listener is attached to the wrapper, not to the given property, so it keeps
        // forwarding after replaceProperty swaps the delegate.
        wrapper.addPropertyListener(listener);
        listeners.put(name, listener);
        return wrapper;
    }

    @Override
    public <T> MutableProperty<T> replaceProperty(String name, MutableProperty<T> property) {
        // This is only asserted; with an unknown name, get returns null and the next line throws
        // NullPointerException.
        assert properties.containsKey(name);
        properties.get(name).replace(property);
        // Returns the given property itself; wrappers obtained earlier keep working and now read
        // and write through it.
        return property;
    }

    @Override
    public Object getValue(String name) {
        return properties.get(name).getValue();
    }

    @Override
    public void setValue(String name, Object value) {
        properties.get(name).setValue(value);
    }

    @Override
    public MutableProperty getProperty(String name) {
        return properties.get(name);
    }

    private final class ForwardingListener implements PropertyListener {

        private final String key;

        private SimpleProperties owner;

        private ForwardingListener(String name) {
            this.owner = SimpleProperties.this;
            this.key = name;
        }

        public final void propertyChanged(PropertyEvent event) {
            // Tags the event with this property's name before handing it to the owner.
            owner.notifyPropertyChanged(key, event);
        }

    }

    private static final class DelegatingProperty<T> extends AbstractMutableProperty<T> implements MutableProperty<T> {

        private MutableProperty<T> delegate;

        /**
         * Re-fires each delegate event from the wrapper, so wrapper listeners also see changes
         * made directly on the delegate.
         */
        private PropertyListener<T> listener = new PropertyListener<T>() {
            public final void propertyChanged(PropertyEvent<T> event) {
                notifyPropertyChanged(event);
            }
        };

        public DelegatingProperty(MutableProperty<T> property) {
            this.delegate = property;
            property.addPropertyListener(listener);
        }

        /**
         * Moves the re-firing listener from the old delegate to the new one. An event fires only
         * if the two values differ by reference, so swapping in a property holding the same object
         * fires nothing. Passing the current delegate does nothing.
         */
        final void replace(MutableProperty<T> property) {
            if (delegate != property) {
                delegate.removePropertyListener(listener);
                final T oldValue = delegate.getValue();
                final T newValue = property.getValue();

                delegate = property;
                delegate.addPropertyListener(listener);

                if (oldValue != newValue) {
                    notifyPropertyChanged(new PropertyEvent(oldValue, newValue));
                }
            }
        }

        @Override
        public final void setValue(T value) {
            delegate.setValue(value);
        }

        @Override
        public final T getValue() {
            return delegate.getValue();
        }
    }
}
