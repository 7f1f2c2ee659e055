/*
 * Drives a spinner from a numeric property, with optional clamping bounds and a step size that is
 * either given or derived. The property is the only store of the value: getValue reads it, and
 * setValue clamps the value and writes it. While the property listener notifies spinner listeners,
 * an updating flag makes setValue do nothing, so the spinner's reaction is not written back.
 */
package com.daltevex.properties.swing;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

import javax.swing.SpinnerNumberModel;

/**
 * A spinner number model that binds its value to a {@link com.daltevex.common.properties.MutableProperty}.
 */
public class PropertySpinnerModel extends SpinnerNumberModel {

    private MutableProperty property;
    private final Number minimum;
    private final Number maximum;
    private Number stepSize;

    private boolean updating = false;
    private PropertyListener propertyListener = new PropertyListener() {
        public void propertyChanged(PropertyEvent propertyEvent) {
            if (!updating) {
                updating = true;
                fireStateChanged();
            }
            updating = false;
        }
    };

    public PropertySpinnerModel(MutableProperty property) {
        this(property, null, null, null);
    }
    
    public PropertySpinnerModel(MutableProperty property, Number stepSize, Number min, Number max) {
        this.property = property;
        this.stepSize = stepSize;
        this.minimum = min;
        this.maximum = max;
        setProperty(property);
    }

    @Override
    public Object getValue() {
        if (property != null) {
            return property.getValue();
        } else {
            return null;
        }
    }

    @Override
    public void setValue(Object value) {
        if (!updating) {
            if (value instanceof Number) {
                Number number = (Number)value;
                if (minimum != null && number.doubleValue() < minimum.doubleValue()) {
                    // Clamping stores the bound object itself: with minimum 0 and maximum 10, a
                    // value of 12 stores the maximum instance 10.
                    number = minimum;
                }
                if (maximum != null && number.doubleValue() > maximum.doubleValue()) {
                    number = maximum;
                }
                property.setValue(number);
            } else {
                throw new IllegalArgumentException();
            }
        }
    }

    @Override
    public Number getStepSize() {
        if (stepSize != null) {
            return stepSize;
        } else if (minimum != null && maximum != null) {
            double range = maximum.doubleValue() - minimum.doubleValue();
            // The step is one hundredth of the range's power of ten. A range of 250 gives log10
            // 2.39, truncated to 2, so 100 / 100 = 1.0. A range of 5 gives 10^0 / 100 = 0.01.
            return Math.pow(10, (int)Math.log10(range)) / 100;
        } else {
            // Without an explicit step or both bounds, the step is Integer 1.
            return 1;
        }
    }

    @Override
    public void setStepSize(Number stepSize) {
        // The step is stored as a Double, so later getStepSize calls return a Double whatever type
        // was passed.
        this.stepSize = stepSize.doubleValue();
        super.setStepSize(stepSize);
    }

    @Override
    public Comparable getMinimum() {
        // The bounds come from the final fields, so the superclass's own minimum and maximum have
        // no effect.
        return (Comparable)minimum;
    }

    @Override
    public Comparable getMaximum() {
        return (Comparable)maximum;
    }

    @Override
    public Object getNextValue() {
        if (property != null) {
            double currentValue = ((Number) property.getValue()).doubleValue();
            // The value snaps to the nearest step multiple first: step 0.5 and value 1.3 give 2.6,
            // rounded to 3, so 1.5, and the next value is 2.0.
            double roundValue = Math.round(currentValue / getStepSize().doubleValue()) * getStepSize().doubleValue();
            // An Integer value steps as an Integer, any other as a Double. At or beyond the
            // maximum, the maximum object itself is returned, in its own Number type.
            return (maximum == null || roundValue + getStepSize().doubleValue() <= maximum.doubleValue()) ? toValueType(roundValue + getStepSize().doubleValue()) : maximum;
        } else {
            return null;
        }
    }

    @Override
    public Object getPreviousValue() {
        if (property != null) {
            double currentValue = ((Number) property.getValue()).doubleValue();
            double roundValue = Math.round(currentValue / getStepSize().doubleValue()) * getStepSize().doubleValue();
            // The strict > means that landing exactly on the minimum returns the minimum object
            // itself. getNextValue uses <= instead and returns a converted value at the maximum.
            return (minimum == null || roundValue - getStepSize().doubleValue() > minimum.doubleValue()) ? toValueType(roundValue - getStepSize().doubleValue()) : minimum;
        } else {
            return null;
        }
    }

    /**
     * As in PropertyNumberSpinnerModel, an Integer property keeps Integer values.
     */
    private Object toValueType(double value) {
        if (property.getValue() instanceof Integer) {
            return (int) Math.round(value);
        }
        return value;
    }

    public void setProperty(MutableProperty property) {
        if (this.property != null) {
            this.property.removePropertyListener(propertyListener);
        }
        this.property = property;
        property.addPropertyListener(propertyListener);
        // This fires so listeners re-read getValue from the newly bound property; the property
        // must be non-null.
        fireStateChanged();
    }
}
