/*
 * Tests multi and single selections through the elements that each change flips. A shared helper
 * records every event's affected elements as a set, so order within an event does not matter. The
 * tests cover replacing, adding and clearing selections, disabling a selection, previous and
 * current values of single selections, and selections that can hold null.
 */
package com.daltevex.common.selection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.common.collection.Iterables;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class SelectionTest {

    private static <E> List<Set<E>> record(Selection<E> selection) {
        List<Set<E>> affected = new ArrayList<>();
        // The affected elements are copied at event time into a HashSet, since an event's iterable
        // may change later.
        selection.addSelectionListener(e -> affected.add(new HashSet<>(Iterables.makeList(e.getAffected()))));
        return affected;
    }

    @Test
    void multiSelectionsReportTheElementsThatFlipped() {
        SimpleSelection<String> selection = new SimpleSelection<>();
        List<Set<String>> affected = record(selection);

        // Trace: selecting a and b flips both; selecting only b deselects a; adding c and b flips
        // only c; clearing flips b and c.
        selection.setSelectedElements("a", "b");
        selection.setSelected("b");
        selection.setSelectedIterableState(List.of("c", "b"), true);
        assertEquals(List.of("b", "c"), Iterables.makeList(selection));
        assertTrue(selection.clearSelection());
        // Clearing an already empty selection returns false and fires no event.
        assertFalse(selection.clearSelection());
        assertFalse(selection.isSelected(null));

        assertEquals(List.of(Set.of("a", "b"), Set.of("a"), Set.of("c"), Set.of("b", "c")), affected);

        NullSelection<String> nulls = new NullSelection<>("x");
        // The null selection keeps x and adds null, so it counts two selected elements.
        nulls.setSelectedState(null, true);
        assertTrue(nulls.isSelected(null));
        assertEquals(2, nulls.getSelectedCount());
    }

    @Test
    void disabledSelectionIsInactiveAndIgnoresChanges() {
        SimpleSelection<String> selection = new SimpleSelection<>("a");
        List<Set<String>> affected = record(selection);

        // Disabling fires one event with no affected elements, and the later selection of b is
        // ignored, so a stays selected.
        selection.setEnabled(false);
        selection.setSelected("b");

        assertFalse(selection.isActive());
        assertTrue(selection.isSelected("a"));
        assertEquals(List.of(Set.of()), affected);
    }

    @Test
    void singleSelectionsTellPreviousAndCurrentElement() {
        SimpleSingleSelection<String> selection = new SimpleSingleSelection<>();
        List<String> single = new ArrayList<>();
        selection.addSingleSelectionListener(e -> single.add(e.getPreviousSelection() + ">" + e.getCurrentSelection()));
        List<Set<String>> affected = record(selection);

        selection.setSelected("a");
        selection.setSelected("b");
        // Deselecting x, which is not selected, produces no event in either listener.
        selection.setSelectedState("x", false);
        selection.setSelectedState("b", false);

        assertEquals(List.of("null>a", "a>b", "b>null"), single);
        // Moving from a to b reports both as affected; deselecting b reports only b.
        assertEquals(List.of(Set.of("a"), Set.of("a", "b"), Set.of("b")), affected);
        assertEquals(0, selection.getSelectedCount());

        selection.setEnabled(false);
        // While disabled, selecting c is ignored, so the selection stays null.
        selection.setSelected("c");
        assertEquals(null, selection.getSelected());
    }

    @Test
    void nullSingleSelectionCanHoldNullAndDeselectsWithoutSelectingNull() {
        NullSingleSelection<String> selection = new NullSingleSelection<>(null);
        // Holding null counts as active for this selection type.
        assertTrue(selection.isActive());
        assertTrue(selection.isSelected(null));

        selection.setSelected("a");
        List<Set<String>> affected = record(selection);
        // Deselecting a leaves nothing selected, which is not the same as selecting null: only a
        // is affected, and the selection becomes inactive.
        selection.setSelectedState("a", false);

        assertFalse(selection.isActive());
        assertEquals(List.of(Set.of("a")), affected);
    }
}
