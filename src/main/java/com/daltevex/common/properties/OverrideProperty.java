/*
 * Exposes one value read from either a default property or an override property, chosen by a
 * shared boolean flag. The override property is created lazily, seeded with the default's current
 * value, on the first write or request while overriding is on. Listeners on the flag, the default
 * and the override report their changes as this property's events only when they alter what
 * getValue returns.
 */
package com.daltevex.common.properties;

/**
 * A property that can override another property.
 *
 */
public class OverrideProperty<T> extends AbstractMutableProperty<T> {
    private final MutableProperty<Boolean> overrideDefaults;

    protected final MutableProperty<T> defaultProperty;

    /**
     * Null until first created and again after reset; while null the default is the visible value
     * even with overriding on.
     */
    private MutableProperty<T> overrideProperty;

    /**
     * Override changes are hidden while overriding is off, so they produce no event then.
     */
    private PropertyListener<T> overrideListener = new PropertyListener<T>() {
        @Override
        public final void propertyChanged(PropertyEvent<T> event) {
            if (overrideDefaults.getValue()) {
                notifyPropertyChanged(new PropertyEvent<T>(event.getOldValue(), event.getNewValue()));
            }
        }
    };

    public OverrideProperty(MutableProperty<Boolean> overrideDefaults, final MutableProperty<T> defaultProperty) {
        this.overrideDefaults = overrideDefaults;
        this.defaultProperty = defaultProperty;

        // On a flag flip the visible value switches between default and override; the values are
        // compared by reference, and with no override both sides are the default, so nothing
        // fires. With default A and override B, turning the flag on reports A to B and turning it
        // off reports B to A.
        overrideDefaults.addPropertyListener(new PropertyListener<Boolean>() {
            @Override
            public final void propertyChanged(PropertyEvent<Boolean> event) {
                T defaultValue = defaultProperty.getValue();
                final T overrideValue = overrideProperty != null ? overrideProperty.getValue() : defaultValue;
                if (defaultValue != overrideValue) {
                    if (event.getNewValue()) {
                        notifyPropertyChanged(new PropertyEvent<T>(defaultValue, overrideValue));
                    } else {
                        notifyPropertyChanged(new PropertyEvent<T>(overrideValue, defaultValue));
                    }
                }
            }
        });
        defaultProperty.addPropertyListener(new PropertyListener<T>() {
            @Override
            public final void propertyChanged(PropertyEvent<T> event) {
                // Default changes are forwarded while they are the visible value: overriding is
                // off, or no override property exists yet.
                if (!overrideDefaults.getValue() || overrideProperty == null) {
                    notifyPropertyChanged(new PropertyEvent<T>(event.getOldValue(), event.getNewValue()));
                }
            }
        });
    }

    public MutableProperty<T> getOverrideProperty() {
        if (overrideProperty == null) {
            overrideProperty = createOverrideProperty();
        }
        return overrideProperty;
    }

    protected MutableProperty<T> createOverrideProperty() {
        return addProperty(SimpleProperty.<T>newInstance(defaultProperty.getValue()));
    }

    protected MutableProperty<T> addProperty(MutableProperty<T> property) {
        property.addPropertyListener(overrideListener);
        return property;
    }

    protected void removeProperty(MutableProperty<T> property) {
        property.removePropertyListener(overrideListener);
    }

    /**
     * Writes go where getValue reads: with overriding on, any missing override is created first
     * and its listener then reports the change; with it off, the default is written.
     */
    @Override
    public void setValue(T value) {
        if (overrideDefaults.getValue()) {
            getOverrideProperty().setValue(value);
        } else {
            defaultProperty.setValue(value);
        }
    }

    @Override
    public T getValue() {
        if (overrideDefaults.getValue() && overrideProperty != null) {
            return overrideProperty.getValue();
        } else {
            return defaultProperty.getValue();
        }
    }

    /**
     * Unlike getValue, returns null instead of falling back to the default.
     */
    public T getOverrideValue() {
        if (overrideDefaults.getValue() && overrideProperty != null) {
            return overrideProperty.getValue();
        } else {
            return null;
        }
    }

    /**
     * An event from override to default is sent only if the override was visible and refers to a
     * different value; otherwise the override is dropped with no event.
     */
    public void reset() {
        if (overrideDefaults.getValue() && overrideProperty != null) {
            final T overrideValue = overrideProperty.getValue();
            final T defaultValue = defaultProperty.getValue();
            removeProperty(overrideProperty);
            overrideProperty = null;
            if (overrideValue != defaultValue) {
                notifyPropertyChanged(new PropertyEvent<T>(overrideValue, defaultValue));
            }
        }
        overrideProperty = null;
    }
}
