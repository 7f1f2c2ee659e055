/*
 * Layers per-key override properties over an enum-keyed defaults collection, with one shared
 * boolean flag property deciding whether overrides are in effect. An override is created the first
 * time its key is fetched or set, built from the flag and the matching default property, and a
 * listener on it reports its changes under that key to this collection's listeners. Reads return
 * the override only when the flag is on and the key has one, otherwise the default. Creating,
 * adding or replacing properties is not supported; the key set is the defaults' key set.
 */
package com.daltevex.common.properties;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

/**
 * {@link MutableProperties<K>} that stores overriding values in an {@link java.util.EnumMap}.
 */
public class EnumOverrideProperties<K> extends AbstractProperties<K> implements MutableProperties<K> {
// ------------------------------ FIELDS ------------------------------

    private final EnumProperties enumDefaults;
    private MutableProperty<Boolean> overrideFlag;

    private final Map<K, OverrideProperty> overrides;
    private final Map<K, PropertyListener> listeners;

// --------------------------- CONSTRUCTORS ---------------------------

    public EnumOverrideProperties(final Class<K> types, final EnumProperties<K> defaults, final MutableProperty<Boolean> overrideDefaults) {
        this.enumDefaults = defaults;
        this.overrideFlag = overrideDefaults;

        overrides = new EnumMap(types);
        listeners = new EnumMap(types);
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface Properties ---------------------

    public Iterator<K> iterator() {
        // Iterates the defaults' keys, including keys that have no override yet.
        return enumDefaults.iterator();
    }

// -------------------------- OTHER METHODS --------------------------

    public boolean isOverrideDefaults() {
        return overrideFlag.getValue();
    }

    public void setOverrideDefaults(final boolean overrideDefaults) {
        overrideFlag.setValue(overrideDefaults);
    }

// --------------------- Interface MutableProperties<K> ---------------------

    public <T> MutableProperty<T> createProperty(final K name, final T value) {
        throw new UnsupportedOperationException();
    }

    public <T> MutableProperty<T> addProperty(final K name, final MutableProperty<T> property) {
        throw new UnsupportedOperationException();
    }

    public <T> MutableProperty<T> replaceProperty(final K name, final MutableProperty<T> property) {
        throw new UnsupportedOperationException();
    }

    public Object getValue(final K name) {
        // With the flag off the default's value wins even when an override exists; a key never
        // fetched has no override and falls back the same way.
        if (overrideFlag.getValue() && overrides.containsKey(name)) {
            return overrides.get(name).getValue();
        } else {
            return enumDefaults.getValue(name);
        }
    }

    /**
     * Writes through the key's override, which getProperty creates if it was never fetched.
     */
    public void setValue(final K name, final Object value) {
        //noinspection unchecked
        getProperty(name).setValue(value);
    }

// --------------------- Interface Properties<K> ---------------------

    public OverrideProperty getProperty(K name) {
        if (overrides.containsKey(name)) {
            return overrides.get(name);
        } else {
            //noinspection unchecked
            final MutableProperty defaultProperty = enumDefaults.getProperty(name);
            // Passes the flag property itself, not its current value, along with the default
            // property for this key.
            OverrideProperty property = createProperty(name, overrideFlag, defaultProperty);
            // Registered before caching, so every later change to the override is reported under
            // this key, with the event copied into a fresh PropertyEvent.
            registerPropertyListener(name, property);
            overrides.put(name, property);
            return property;
        }
    }

    protected void registerPropertyListener(final K name, final MutableProperty property) {
        property.addPropertyListener(new PropertyListener() {
            public final void propertyChanged(final PropertyEvent propertyEvent) {
                notifyPropertyChanged(name, new PropertyEvent(propertyEvent.getOldValue(), propertyEvent.getNewValue()));
            }
        });
    }

    /**
     * Factory hook for the override built on first access to a key.
     */
    protected OverrideProperty createProperty(K name, MutableProperty<Boolean> overrideDefaults, MutableProperty defaultProperty) {
        return new OverrideProperty(overrideDefaults, defaultProperty);
    }

// -------------------------- OTHER METHODS --------------------------

    public void reset() {
        // Only overrides that were created get reset; keys never fetched have nothing to reset.
        for (OverrideProperty property : overrides.values()) {
            property.reset();
        }
    }
}
