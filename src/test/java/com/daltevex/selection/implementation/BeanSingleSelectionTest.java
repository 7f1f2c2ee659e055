/*
 * Tests BeanSingleSelection, a single selection whose value lives in one named property of a bean.
 * Selecting writes the value through to the bean. A change the bean fires through
 * PropertyChangeSupport reaches selection listeners with its previous and current values.
 */
package com.daltevex.selection.implementation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.utils.PropertyChange;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class BeanSingleSelectionTest {

    /** A bean with one reported property. */
    public static class Paint implements PropertyChange {
        /**
         * PropertyChangeSupport skips the event when the old and new values are equal and
         * non-null, so setting the same color twice notifies no one.
         */
        private final PropertyChangeSupport support = new PropertyChangeSupport(this);
        private String color;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            String old = this.color;
            this.color = color;
            support.firePropertyChange("color", old, color);
        }

        public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
            support.addPropertyChangeListener(propertyName, listener);
        }
    }

    @Test
    void selectsThroughTheBeanPropertyAndRelaysTheBeansChanges() {
        Paint paint = new Paint();
        BeanSingleSelection<String> selection = new BeanSingleSelection<>(paint, "color");
        List<String> seen = new ArrayList<>();
        selection.addSingleSelectionListener(e -> seen.add(e.getPreviousSelection() + ">" + e.getCurrentSelection()));

        // Before any selection the bean's color is null, so red is not selected and the selection
        // reads as inactive.
        assertFalse(selection.isSelected("red"));
        assertFalse(selection.isActive());

        selection.setSelected("red");
        assertEquals("red", paint.getColor());
        assertTrue(selection.isSelected("red"));

        // seen is cleared so only the bean-side change is checked: setColor moves from red to
        // blue, which the listener records as red>blue.
        seen.clear();
        paint.setColor("blue");
        assertEquals(List.of("red>blue"), seen);
        assertEquals("blue", selection.getSelected());
    }
}
