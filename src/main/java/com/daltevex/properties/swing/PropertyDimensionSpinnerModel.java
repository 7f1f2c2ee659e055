/*
 * Binds one axis of a Dimension property to a Swing number spinner. getValue reads the width or
 * height from the property, and setValue writes back a new Dimension that changes only that axis.
 * A listener on the property fires change events so the spinner picks up outside changes.
 */
package com.daltevex.properties.swing;

import com.daltevex.common.geom.Dimension;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

import javax.swing.SpinnerNumberModel;

public class PropertyDimensionSpinnerModel extends SpinnerNumberModel {

    private MutableProperty<Dimension> property;

    public enum Axe {
        Width,
        Height
    }

    private final Axe axe;

    public PropertyDimensionSpinnerModel(MutableProperty<Dimension> property, Axe axe) {
        this.property = property;
        this.axe = axe;

        property.addPropertyListener(new PropertyListener<Dimension>() {
            public void propertyChanged(PropertyEvent<Dimension> evt) {
                fireStateChanged();
            }
        });
    }

    @Override
    public Object getValue() {
        Dimension d;
        if ((d = getDimension()) != null) {
            switch (axe) {
            case Width:
                return d.width;
            case Height:
                return d.height;
            default:
                return null;
            }

        } else {
            // With no Dimension the spinner shows 0.
            return 0;
        }
    }

    public Dimension getDimension() {
        if (property != null) {
            return property.getValue();
        }
        return null;
    }

    @Override
    public void setValue(Object value) {
        if (getValue() != value) {
            Dimension dim = getDimension();
            switch (axe) {
                case Width:
                    // The cast unboxes, so value must be an Integer, and the other axis is taken
                    // from the current Dimension.
                    property.setValue(new Dimension((int) value, dim.height));
                    break;
                case Height:
                    property.setValue(new Dimension(dim.width, (int) value));
                    break;
            }
            // Fires a change itself, besides any event the property listener raises.
            fireStateChanged();
        }
    }

    @Override
    public Object getNextValue() {
        // Steps by one and ignores the minimum and maximum that SpinnerNumberModel normally
        // applies, so a width of 40 gives 41 next and 39 previous.
        if (getValue() instanceof Integer) {
            return ((int) getValue()) + 1;
        } else if (getValue() instanceof Number) {
            return ((Number) getValue()).doubleValue() + 1.0;
        }
        return null;
    }

    @Override
    public Object getPreviousValue() {
        if (getValue() instanceof Integer) {
            return ((int) getValue()) - 1;
        } else if (getValue() instanceof Number) {
            return ((Number) getValue()).doubleValue() - 1.0;
        }
        return null;
    }
}
