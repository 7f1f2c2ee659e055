/*
 * Binds a toggle button's selected state to a Boolean property in both directions; the selection
 * constructor first wraps its argument in a SingleSelectionProperty.
 */
package com.daltevex.selection.swing;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.SingleSelectionProperty;
import com.daltevex.common.selection.MutableSingleSelection;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JToggleButton;

/**
 * Sets the state of a button to a property.
 */
public class SingleSelectionButtonModel extends JToggleButton.ToggleButtonModel {

    public SingleSelectionButtonModel(final MutableSingleSelection<Boolean> selection) {
        this(new SingleSelectionProperty<Boolean>(selection));
    }

    public SingleSelectionButtonModel(final MutableProperty<Boolean> property) {
        property.addPropertyListener(new PropertyListener<Boolean>() {
            @Override
            public void propertyChanged(PropertyEvent<Boolean> event) {
                setSelected(event.getNewValue());
            }
        });
        // The initial value is applied before the item listener is added, so this first update is
        // not written back to the property.
        setSelected(property.getValue());

        addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                property.setValue(isSelected());
            }
        });




    }
}
