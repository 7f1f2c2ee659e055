package com.daltevex.properties.swing;

import com.daltevex.common.geom.Dimension;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

import javax.swing.SpinnerNumberModel;

/**
 * A spinner number model that binds its value to a {@link com.daltevex.common.properties.MutableProperty}.
 */
public class PropertyDimensionSpinnerModel extends SpinnerNumberModel {

    /**
     * Chooses which component of the Dimension this spinner edits.
     */
    public enum Axe {
        Width,
        Height
    }

    private MutableProperty<Dimension> property;
    private final Axe axe;

    public PropertyDimensionSpinnerModel(MutableProperty<Dimension> property, Axe axe) {
        this.property = property;
        this.axe = axe;
        property.addPropertyListener(new PropertyListener<Dimension>() {
            public void propertyChanged(PropertyEvent<Dimension> dimensionPropertyEvent) {
                // The listener only notifies; getValue always reads the current Dimension from the
                // property.
                fireStateChanged();
            }
        });
    }

    @Override
    public Object getValue() {
        Dimension dimension;
        if ((dimension = getDimension()) != null) {
            switch (axe) {
                case Width:
                    return dimension.width;

                case Height:
                    return dimension.height;
            }
        }
        // A null property or null Dimension is shown as 0.
        return 0;
    }

    public Dimension getDimension() {
        if (property != null) {
            return property.getValue();
        } else {
            return null;
        }
    }

    @Override
    public void setValue(Object value) {
        // This compares references, not numeric values.
        if (getValue() != value) {
            Dimension dimension = getDimension();
            switch (axe) {
                case Width:
                    // The value must be an Integer and the current Dimension non-null; the other
                    // axis is copied into a new Dimension.
                    property.setValue(new Dimension((Integer) value, dimension.height));
                    break;

                case Height:
                    property.setValue(new Dimension(dimension.width, (Integer) value));
                    break;
            }
            // This is in addition to the notification sent by the property listener.
            fireStateChanged();
        }
    }

    @Override
    public Object getNextValue() {
        if (getValue() instanceof Integer) {
            // Steps by exactly 1 and applies no minimum or maximum.
            return ((Integer)getValue()) + 1;
        } else if (getValue() instanceof Number) {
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
