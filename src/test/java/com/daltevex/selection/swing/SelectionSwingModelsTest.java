/*
 * Checks three Swing adapters that bind selection objects to the models of a JList, a JComboBox
 * and a JToggleButton. Each test wires a component to a selection or property, changes one side
 * and asserts that the other side followed, so a break in either direction of the binding fails.
 * The list test also covers interval ends passed in reverse and removal of a sub-range.
 */
package com.daltevex.selection.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.common.collection.Iterables;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;

class SelectionSwingModelsTest {

    @Test
    void listShowsAndEditsTheSelection() {
        JList<String> list = new JList<>(new String[] {"a", "b", "c", "d"});
        SimpleSelection<String> selection = new SimpleSelection<>("b", "d");
        // The adapter is given the list's own data model so it can map selection items to row
        // indices, and the list shows the two preselected items at once.
        list.setSelectionModel(new SelectionListSelectionModel<>(list.getModel(), selection));
        assertEquals(List.of("b", "d"), list.getSelectedValuesList());

        // setSelected replaces the whole selection, so "b" and "d" drop out of the list.
        selection.setSelected("a");
        assertEquals(List.of("a"), list.getSelectedValuesList());

        // A shift-click upwards passes the interval ends in descending order.
        list.getSelectionModel().setSelectionInterval(3, 1);
        // Rows 1 to 3 hold b, c and d, and the interval replaces the earlier "a" rather than
        // adding to it.
        assertEquals(List.of("b", "c", "d"), Iterables.makeList(selection));
        // Removing rows 2 down to 1, again with the ends reversed, drops c and b and leaves d.
        list.getSelectionModel().removeSelectionInterval(2, 1);
        assertEquals(List.of("d"), Iterables.makeList(selection));

        // "x" has no row in the list's model, so the list still shows only "d".
        selection.setSelectedState("x", true);
        assertEquals(List.of("d"), list.getSelectedValuesList());
    }

    @Test
    void comboBoxFollowsAndWritesItsSelection() {
        SimpleSingleSelection<String> selection = new SimpleSingleSelection<>("a");
        // The items a, b and c are handed to the model that is built over the selection.
        JComboBox<Object> combo = new JComboBox<>(new SingleSelectionComboBoxModel<>(selection, "a", "b", "c"));

        // The binding is checked from selection to combo box first, then the pick at index 2 ("c")
        // is written back into the selection.
        selection.setSelected("b");
        assertEquals("b", combo.getSelectedItem());
        combo.setSelectedIndex(2);
        assertEquals("c", selection.getSelected());
    }

    @Test
    void toggleButtonBindsToAPropertyAndToASelection() {
        SimpleProperty<Boolean> property = new SimpleProperty<>(false);
        JToggleButton first = new JToggleButton();
        // This button model wraps a Boolean property that starts false, and a click toggles the
        // button on and writes true into the property.
        first.setModel(new SingleSelectionButtonModel(property));
        first.doClick();
        assertTrue(property.getValue());

        // The same model type also wraps a single selection of Boolean: true from the start shows
        // as pressed, a click writes false, and setting true again presses the button.
        SimpleSingleSelection<Boolean> selection = new SimpleSingleSelection<>(true);
        JToggleButton second = new JToggleButton();
        second.setModel(new SingleSelectionButtonModel(selection));
        assertTrue(second.isSelected());
        second.doClick();
        assertFalse(selection.getSelected());
        selection.setSelected(true);
        assertTrue(second.isSelected());
    }
}
