/*
 * Tests TableHelper's generated sample models and its per-column statistics. The models are
 * checked for shape, column names and exact values. The random ones are also checked for
 * repeatable output and for coordinate ranges. Statistics are checked on a function model with
 * known values and on a mixed column holding numbers, NaN, null, a Date and a string.
 */
package com.daltevex.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

class TableHelperTest {

    @Test
    void sampleModelsAreReproducible() {
        // With argument 7 the function model has 8 columns, and column 1 runs from 0 to 6, as the
        // statistics test shows. Row 3 of the sin column therefore holds Math.sin(3).
        TableModel functions = TableHelper.createFunctionTableModel(7);
        assertEquals(8, functions.getColumnCount());
        assertEquals("sin(x)", functions.getColumnName(2));
        assertEquals(Math.sin(3), functions.getValueAt(3, 2));

        TableModel carto = TableHelper.createRandomCartoTableModel(3, 50, 4);
        assertEquals("Latitude", carto.getColumnName(1));
        assertEquals("2", carto.getColumnName(2));
        // A second model built from the same arguments gives the same last-row value, so the
        // random data is repeatable.
        assertEquals(carto.getValueAt(49, 3), TableHelper.createRandomCartoTableModel(3, 50, 4).getValueAt(49, 3));

        TableModel random = TableHelper.createRandomTableModel(2, 10, 3);
        assertEquals(10, random.getRowCount());
        assertEquals(Double.class, random.getValueAt(9, 2).getClass());
    }

    @Test
    void columnStatisticsSkipNullsAndNonFiniteValues() {
        // Over the values 0 to 6: min is 0, max is 6 and mean is 21/7 = 3.
        TableHelper.ColumnStatistics functions = TableHelper.getColumnStatistics(TableHelper.createFunctionTableModel(7), 1);
        assertEquals(0.0, functions.getMin());
        assertEquals(6.0, functions.getMax());
        assertEquals(3.0, functions.getMean());

        // Only 1, 2.5 and the Date are counted; NaN, null and the string are skipped. The Date
        // counts by its millisecond value of 10, so the sum is 1 + 2.5 + 10 = 13.5. The minimum
        // stays the Integer 1 and the maximum the Long 10.
        DefaultTableModel mixed = new DefaultTableModel(new Object[][] {{1}, {2.5}, {Double.NaN}, {null}, {new Date(10)}, {"text"}}, new String[] {"v"});
        TableHelper.ColumnStatistics statistics = TableHelper.getColumnStatistics(mixed, 0);
        assertEquals(1, statistics.getMin());
        assertEquals(10L, statistics.getMax());
        assertEquals(13.5, statistics.getSum());
        assertEquals(3, statistics.getCount());

        // An empty column has no minimum, so getMin returns null.
        assertNull(TableHelper.getColumnStatistics(new DefaultTableModel(0, 1), 0).getMin());
    }

    @Test
    void randomCoordinatesStayWithinTheirRanges() {
        // Two models with different arguments are used: longitude is checked in column 0 over 50
        // rows, and latitude in column 1 over 200 rows. Each value must fall in the half-open
        // range [-180, 180) or [-90, 90) respectively.
        TableModel carto = TableHelper.createRandomCartoTableModel(3, 50, 5);
        TableModel northSouth = TableHelper.createRandomCartoTableModel(4, 200, 4);
        for (int row = 0; row < 200; row++) {
            if (row < 50) {
                double longitude = (Double) carto.getValueAt(row, 0);
                assertTrue(longitude >= -180d && longitude < 180d, "longitude " + longitude);
            }
            double latitude = (Double) northSouth.getValueAt(row, 1);
            assertTrue(latitude >= -90d && latitude < 90d, "latitude " + latitude);
        }
    }
}
