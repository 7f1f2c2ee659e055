/*
 * Presents a string-keyed properties collection whose values can be overridden on top of a
 * defaults collection, switched by one shared boolean property. Each key gets an OverrideProperty
 * wrapper, built lazily on the first getProperty and cached in the overrides map; the wrapper is
 * wired to the key's default property and to the shared flag. Events from each wrapper are relayed
 * as keyed events of this collection. Keys are iterated from the defaults, and the collection
 * cannot create, add or replace properties itself.
 */
package com.daltevex.common.properties;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A properties that can override another properties.
 *
 */
public class OverrideProperties extends AbstractProperties<String> implements MutableProperties<String> {
    private MutableProperties<String> defaults;
    private MutableProperty<Boolean> overrideDefaults;

    private final Map<String, OverrideProperty> overrides = new HashMap<>();
    private final Map<String, PropertyListener> listeners = new HashMap<>();

    public OverrideProperties(MutableProperties<String> defaults, MutableProperty<Boolean> overrideDefaults) {
        this.defaults = defaults;
        this.overrideDefaults = overrideDefaults;
    }

    @Override
    public Iterator<String> iterator() {
        return defaults.iterator();
    }

    public boolean isOverrideDefaults() {
        return overrideDefaults.getValue();
    }

    public void setOverrideDefaults(boolean overrideDefaults) {
        this.overrideDefaults.setValue(overrideDefaults);
    }

    @Override
    public <T> MutableProperty<T> createProperty(String key, T defaultValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> MutableProperty<T> addProperty(String key, MutableProperty<T> property) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> MutableProperty<T> replaceProperty(String key, MutableProperty<T> property) {
        throw new UnsupportedOperationException();
    }

    /**
     * A key whose wrapper was never fetched reads straight from the defaults, as does every key
     * while overriding is off; a cached wrapper itself falls back to the default when it has no
     * override yet.
     */
    @Override
    public Object getValue(String key) {
        if (overrideDefaults.getValue() && overrides.containsKey(key)) {
            return overrides.get(key).getValue();
        } else {
            return defaults.getValue(key);
        }
    }

    @Override
    public void setValue(String key, Object value) {
        // getProperty creates the wrapper if this key was never fetched.
        getProperty(key).setValue(value);
    }

    @Override
    public OverrideProperty getProperty(String key) {
        if (overrides.containsKey(key)) {
            return overrides.get(key);
        } else {
            OverrideProperty property = createProperty(key, overrideDefaults, defaults.getProperty(key));
            registerPropertyListener(key, property);
            overrides.put(key, property);
            return property;
        }
    }

    /**
     * Copies the old and new values into a fresh event and sends it with the key, so collection
     * listeners learn which key changed.
     */
    protected void registerPropertyListener(final String key, MutableProperty property) {
        property.addPropertyListener(new PropertyListener() {
            public final void propertyChanged(PropertyEvent event) {
                OverrideProperties.this.notifyPropertyChanged(key, new PropertyEvent(event.getOldValue(), event.getNewValue()));
            }
        });
    }

    protected OverrideProperty createProperty(String key, MutableProperty<Boolean> overrideDefaults, MutableProperty defaultProperty) {
        return new OverrideProperty(overrideDefaults, defaultProperty);
    }

    /**
     * Wrappers stay cached; only their override values are dropped.
     */
    public void reset() {
        for (OverrideProperty property : overrides.values()) {
            property.reset();
        }
    }
}
