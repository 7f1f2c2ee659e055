/*
 * Holds one property per enum key, each wrapped in a delegating property so the underlying
 * property can be swapped later without detaching listeners already registered on the wrapper.
 * Every wrapper forwards its changes to this collection's listeners, tagged with its key, through
 * a per-key forwarder. Keys appear in iteration in enum declaration order and only after a
 * property was added for them; getValue and setValue on a key with no property fail with a
 * NullPointerException.
 */
package com.daltevex.common.properties;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

/**
 * {@link MutableProperties<K>} that stores values in an {@link java.util.EnumMap}.
 */
public class EnumProperties<K> extends AbstractProperties<K> implements MutableProperties<K> {
// ------------------------------ FIELDS ------------------------------

    private final Map<Object, DelegatingProperty> properties;
    private final Map<Object, PropertyListener> nameListeners;

// --------------------------- CONSTRUCTORS ---------------------------

    public EnumProperties(final Class<K> types) {
        this.properties = new EnumMap(types);
        this.nameListeners = new EnumMap(types);
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface Properties ---------------------

    public Iterator<K> iterator() {
        //noinspection unchecked
        return (Iterator) properties.keySet().iterator();
    }

// --------------------- Interface MutableProperties<K> ---------------------

    @SuppressWarnings({"unchecked"})
    public <T> MutableProperty<T> createProperty(final K name, final T value) {
        return addProperty(name, SimpleProperty.newInstance(value));
    }

    @SuppressWarnings({"unchecked"})
    public <T> MutableProperty<T> addProperty(final K name, final MutableProperty<T> property) {
        // A duplicate key is caught only when assertions are enabled; otherwise the new wrapper
        // silently takes the key's place.
        assert !this.properties.containsKey(name) : "Property " + name + " already exists";
        final DelegatingProperty delegate = new DelegatingProperty<T>(property);
        this.properties.put(name, delegate);
        NameForwarder forwarder = new NameForwarder(name);
        delegate.addPropertyListener(forwarder);
        this.nameListeners.put(name, forwarder);
        // Returns the wrapper, not the given property, so callers hold a handle that survives
        // replaceProperty.
        return delegate;
    }

    public <T> MutableProperty<T> replaceProperty(final K name, final MutableProperty<T> property) {
        assert this.properties.containsKey(name);
        assert properties.get(name) != property;
        // Keeps the existing wrapper, so listeners on it and the key's forwarder stay attached;
        // returns the new property, not the wrapper.
        properties.get(name).replaceDelegate(property);
        return property;
    }

    public Object getValue(final K name) {
        return properties.get(name).getValue();
    }

    public void setValue(final K name, final Object value) {
        //noinspection unchecked
        properties.get(name).setValue(value);
    }

// --------------------- Interface Properties<K> ---------------------

    public MutableProperty getProperty(K name) {
        return properties.get(name);
    }

// -------------------------- INNER CLASSES --------------------------

    private final class NameForwarder implements PropertyListener {
        private final K name;
        private EnumProperties owner = EnumProperties.this;

        private NameForwarder(final K name) {
            this.name = name;
        }

        public final void propertyChanged(final PropertyEvent propertyEvent) {
            owner.notifyPropertyChanged(name, propertyEvent);
        }
    }

    private final static class DelegatingProperty<T> extends AbstractMutableProperty<T> implements MutableProperty<T> {
// ------------------------------ FIELDS ------------------------------

        private PropertyListener<T> delegateListener = new PropertyListener<T>() {
            public final void propertyChanged(final PropertyEvent<T> propertyEvent) {
                notifyPropertyChanged(propertyEvent);
            }
        };
        private MutableProperty<T> delegate;

// --------------------------- CONSTRUCTORS ---------------------------

        public DelegatingProperty(final MutableProperty<T> delegate) {
            this.delegate = delegate;
            this.delegate.addPropertyListener(this.delegateListener);
        }

// -------------------------- OTHER METHODS --------------------------

        final void replaceDelegate(final MutableProperty<T> newDelegate) {
            // Moves the single listener from the old delegate to the new one, so the old
            // delegate's later changes no longer reach this wrapper.
            if (delegate != newDelegate) {
                delegate.removePropertyListener(delegateListener);
                final T oldValue = delegate.getValue();
                final T newValue = newDelegate.getValue();
                this.delegate = newDelegate;
                delegate.addPropertyListener(delegateListener);
                // Compared by reference: two separate but equal strings still fire an event, while
                // a new delegate holding the very same object fires none.
                if (oldValue != newValue) {
                    notifyPropertyChanged(new PropertyEvent<T>(oldValue, newValue));
                }
            }
        }

// --------------------- Interface MutableProperty<T> ---------------------

        public final void setValue(T value) {
            // Writes go to the delegate; this wrapper hears of them only through delegateListener.
            delegate.setValue(value);
        }


// --------------------- Interface Property<T> ---------------------

        public final T getValue() {
            return delegate.getValue();
        }
    }
}
