/*
 * Lets a spinner read and write a numeric property directly, instead of its own stored value.
 * getValue reads the property and setValue writes it. Every property change reaches spinner
 * listeners as a state change. Stepping ignores any minimum, maximum or step size and always moves
 * by exactly one.
 */
package com.daltevex.properties.swing;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

import javax.swing.SpinnerNumberModel;

/**
 * A spinner number model that binds its value to a {@link com.daltevex.common.properties.MutableProperty}.
 */
public class PropertyNumberSpinnerModel<V extends Number> extends SpinnerNumberModel {

    private MutableProperty<V> property;

    public PropertyNumberSpinnerModel(MutableProperty<V> property) {
        this.property = property;
        property.addPropertyListener(new PropertyListener<V>() {
            public void propertyChanged(PropertyEvent<V> vPropertyEvent) {
                fireStateChanged();
            }
        });
    }

    @Override
    public V getValue() {
        if (property != null) {
            return property.getValue();
        } else {
            return null;
        }
    }

    @Override
    public void setValue(Object value) {
        // This compares references, so an equal number that was boxed separately is still written.
        if (getValue() != value) {
            ((MutableProperty)property).setValue((Number)value);
            fireStateChanged();
        }
    }

    @Override
    public Object getNextValue() {
        if (getValue() instanceof Integer) {
            return ((Integer)getValue()) + 1;
        } else if (getValue() instanceof Number) {
            // Any number that is not an Integer becomes a Double, so a Long 5 steps to 6.0.
            return ((Number)getValue()).doubleValue() + 1;
        } else {
            return null;
        }
    }

    @Override
    public Object getPreviousValue() {
        if (getValue() instanceof Integer) {
            return ((Integer)getValue()) - 1;
        } else if (getValue() instanceof Number) {
            return ((Number)getValue()).doubleValue() - 1;
        } else {
            return null;
        }
    }
}
