/*
 * Tests Swing models that bind a toggle button, a combo box and spinners to SimpleProperty values.
 * Each test edits once through the component and checks the property, then sets the property and
 * checks the component, so the binding is expected to work both ways.
 */
package com.daltevex.properties.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.common.geom.Dimension;
import com.daltevex.common.properties.SimpleProperty;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;

class PropertySwingModelsTest {

    @Test
    void toggleButtonFollowsAndWritesItsProperty() {
        SimpleProperty<Boolean> bold = new SimpleProperty<>(true);
        JToggleButton button = new JToggleButton();
        button.setModel(new BooleanPropertyButtonModel(bold));
        assertTrue(button.isSelected());

        // The click toggles the selection, and the model writes it back to the property as false.
        button.doClick();
        assertFalse(bold.getValue());
        bold.setValue(true);
        assertTrue(button.isSelected());
    }

    @Test
    void comboBoxFollowsAndWritesItsProperty() {
        SimpleProperty<String> font = new SimpleProperty<>("b");
        // The property's value b selects the matching item among a, b and c at the start.
        JComboBox<Object> combo = new JComboBox<>(new PropertyComboBoxModel<>(font, "a", "b", "c"));
        assertEquals("b", combo.getSelectedItem());

        combo.setSelectedIndex(2);
        assertEquals("c", font.getValue());
        font.setValue("a");
        assertEquals("a", combo.getSelectedItem());
    }

    @Test
    void spinnersEditTheirPropertiesWithinBounds() {
        SimpleProperty<Number> level = new SimpleProperty<>(4);
        // With step 1 and bounds 0 to 10, 12 is clamped to 10, and the previous value is then 10 -
        // 1 = 9.
        JSpinner spinner = new JSpinner(new PropertySpinnerModel(level, 1, 0, 10));
        spinner.setValue(12);
        assertEquals(10, level.getValue());
        assertEquals(9, spinner.getPreviousValue());
        SimpleProperty<Number> steps = new SimpleProperty<>(3);
        // With no bounds or step given, the next value after 3 is 4, stored as an Integer.
        JSpinner stepper = new JSpinner(new PropertySpinnerModel(steps));
        stepper.setValue(stepper.getNextValue());
        assertEquals(Integer.valueOf(4), steps.getValue());

        SimpleProperty<Integer> count = new SimpleProperty<>(3);
        // The typed model updates its property directly, without any JSpinner.
        PropertyNumberSpinnerModel<Integer> counter = new PropertyNumberSpinnerModel<>(count);
        counter.setValue(counter.getNextValue());
        assertEquals(4, count.getValue());

        SimpleProperty<Dimension> size = new SimpleProperty<>(new Dimension(10, 20));
        // This spinner edits only the width of the Dimension: setting 30 leaves the height at 20.
        // Setting a new Dimension on the property shows its width in the spinner.
        JSpinner width = new JSpinner(new PropertyDimensionSpinnerModel(size, PropertyDimensionSpinnerModel.Axe.Width));
        width.setValue(30);
        assertEquals(30, size.getValue().width);
        assertEquals(20, size.getValue().height);
        size.setValue(new Dimension(40, 20));
        assertEquals(40, width.getValue());
    }
}
