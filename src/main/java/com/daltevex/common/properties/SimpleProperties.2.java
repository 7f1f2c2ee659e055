package com.daltevex.common.properties;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A simple properties implementation holding named mutable properties.
 *
 */
public class SimpleProperties extends AbstractProperties<String> implements MutableProperties<String> {
    /**
     * Keys map to wrappers, so replacing the underlying property keeps listeners on the wrapper
     * attached.
     */
    private final Map<String, ReplaceableProperty> properties = new HashMap<>();
    private final Map<String, PropertyListener> listeners = new HashMap<>();

    @Override
    public Iterator<String> iterator() {
        return properties.keySet().iterator();
    }

    @Override
    public <T> MutableProperty<T> createProperty(String key, T defaultValue) {
        return addProperty(key, SimpleProperty.newInstance(defaultValue));
    }

    @Override
    public <T> MutableProperty<T> addProperty(String key, MutableProperty<T> property) {
        // Duplicate keys are rejected only when assertions are enabled; otherwise the old wrapper
        // is overwritten in the map.
        assert !properties.containsKey(key) : "Property " + key + " already exists";
        ReplaceableProperty<T> wrapper = new ReplaceableProperty<>(property);
        properties.put(key, wrapper);
        ForwardingListener listener = new ForwardingListener(key);
        // Attached to the wrapper, not the given property, so forwarding survives replaceProperty.
        wrapper.addPropertyListener(listener);
        listeners.put(key, listener);
        return wrapper;
    }

    @Override
    public <T> MutableProperty<T> replaceProperty(String key, MutableProperty<T> property) {
        assert properties.containsKey(key);
        properties.get(key).replace(property);
        // Returns the given property, not the wrapper that getProperty hands out.
        return property;
    }

    @Override
    public Object getValue(String key) {
        // The key must already exist, since an unknown key yields null from the map.
        return properties.get(key).getValue();
    }

    @Override
    public void setValue(String key, Object value) {
        properties.get(key).setValue(value);
    }

    @Override
    public MutableProperty getProperty(String key) {
        return properties.get(key);
    }

    private final class ForwardingListener implements PropertyListener {
        private final String key;
        private SimpleProperties host;

        private ForwardingListener(String key) {
            this.host = SimpleProperties.this;
            this.key = key;
        }

        public final void propertyChanged(PropertyEvent event) {
            host.notifyPropertyChanged(key, event);
        }
    }

    /**
     * Swappable holder; listeners registered on it stay in place while the delegate changes.
     */
    private static final class ReplaceableProperty<T> extends AbstractMutableProperty<T> implements MutableProperty<T> {
        private MutableProperty<T> delegate;
        private PropertyListener<T> forwarder = new PropertyListener<T>() {
            public final void propertyChanged(PropertyEvent<T> e) {
                ReplaceableProperty.this.notifyPropertyChanged(e);
            }
        };

        public ReplaceableProperty(MutableProperty<T> delegate) {
            this.delegate = delegate;
            this.delegate.addPropertyListener(forwarder);
        }

        final void replace(MutableProperty<T> property) {
            // Replacing with the same instance does nothing, so the forwarder is never registered
            // twice.
            if (delegate != property) {
                // Unhooked first so the old delegate no longer forwards into this wrapper.
                delegate.removePropertyListener(forwarder);
                final T oldValue = delegate.getValue();
                final T newValue = property.getValue();
                delegate = property;
                delegate.addPropertyListener(forwarder);
                // Identity comparison; an event fires only when the visible value object changes.
                if (oldValue != newValue) {
                    notifyPropertyChanged(new PropertyEvent<T>(oldValue, newValue));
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
