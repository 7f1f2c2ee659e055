/*
 * Keeps a toggle button's selected state and a property's value in step, in both directions. A
 * property listener turns each new value into a selected state through matches. An item listener
 * turns each selection change into a value through valueFor and writes it to the property. Any two
 * values can stand for the selected and unselected states.
 */
package com.daltevex.properties.swing;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JToggleButton;

/**
 * A button model that binds its selected state to a {@link com.daltevex.common.properties.MutableProperty}.
 */
@SuppressWarnings("UnusedDeclaration")
public class PropertyButtonModel<V> extends JToggleButton.ToggleButtonModel {

    private V selectedValue;
    private V unselectedValue;

    private MutableProperty<V> property;

    private final PropertyListener<V> propertyListener = new PropertyListener<V>() {
        public void propertyChanged(PropertyEvent<V> event) {
            // A value equal to neither selectedValue nor unselectedValue still deselects the
            // button.
            setSelected(matches(event.getNewValue()));
        }
    };
    
    private ItemListener itemListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            property.setValue(valueFor(isSelected()));
        }
    };

    public PropertyButtonModel(MutableProperty<V> property, V selectedValue, V unselectedValue) {
        this.selectedValue = selectedValue;
        this.unselectedValue = unselectedValue;

        if (this.property != property) {
            if (this.property != null) {
                this.property.removePropertyListener(propertyListener);
            }

            this.property = property;
            property.addPropertyListener(propertyListener);

            setSelected(matches(property.getValue()));

            // This listener is added only after the initial setSelected, so syncing from the
            // property does not write a value back to it.
            addItemListener(itemListener);
        }
    }

    final boolean matches(V value) {
        // The property value must be non-null, because equals is called on it.
        return value.equals(selectedValue);
    }

    final V valueFor(boolean selected) {
        if (selected) {
            return selectedValue;
        } else {
            return unselectedValue;
        }
    }
}
