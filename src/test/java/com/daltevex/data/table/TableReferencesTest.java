/*
 * Checks that Column and DirectRow read names and cells from a Swing table model, and how the two
 * compare. A column renamed from another is expected to stay equal to it. Rows are equal by model
 * and row index. Across two models, rows are ordered by the models' hash codes, which the model
 * helper fixes so that order is known in advance.
 */
package com.daltevex.data.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class TableReferencesTest {

    /** A table model with a fixed hash code. */
    private static DefaultTableModel model(int hash) {
        // The model has two rows and two columns. The anonymous subclass overrides only hashCode,
        // so two models built with different arguments sort in a known order.
        return new DefaultTableModel(new Object[][] {{"a", 1}, {"b", 2}}, new String[] {"name", "n"}) {
            @Override
            public int hashCode() {
                return hash;
            }
        };
    }

    @Test
    void columnsAndRowsReadTheirModel() {
        DefaultTableModel model = model(1);
        Column column = new Column(model, 1);
        assertEquals("n", column.getName());
        assertEquals(2, column.getValueAt(1));
        // The renamed copy still equals the original and has the same hash code, so the name is
        // expected to play no part in equality.
        Column renamed = new Column(column, "count");
        assertEquals("count", renamed.getName());
        assertEquals(column, renamed);
        assertEquals(column.hashCode(), renamed.hashCode());

        DirectRow first = new DirectRow(model, 0);
        DirectRow second = new DirectRow(model, 1);
        assertEquals("a", first.getValueAt(0));
        assertEquals(first, new DirectRow(model, 0));
        assertNotEquals(first, second);
        // Rows of one model order by row index, so row 0 sorts before row 1 and each comparison is
        // the inverse of the other.
        assertTrue(first.compareTo(second) < 0 && second.compareTo(first) > 0);
        assertEquals(0, first.compareTo(new DirectRow(model, 0)));
    }

    @Test
    void rowsOfTwoModelsAreOrderedByTheirHashCodes() {
        // Both rows use index 0, so only the models differ, and hash 1 is expected to sort before
        // hash 2.
        DirectRow low = new DirectRow(model(1), 0);
        DirectRow high = new DirectRow(model(2), 0);

        assertTrue(low.compareTo(high) < 0);
        assertTrue(high.compareTo(low) > 0);
    }
}
