/*
 * Builds demonstration Swing table models and summarizes one column of any table. The two random
 * builders seed a fixed Random, draw one center in [0,1) per cluster and column, then fill each
 * row from a randomly picked cluster plus Gaussian noise, so equal arguments give equal tables.
 * The carto variant turns its first two columns into longitude and latitude. The function model
 * computes each cell on request from its row index, and getColumnStatistics scans a column into an
 * immutable ColumnStatistics.
 */
package com.daltevex.helper;

import java.util.Date;
import java.util.Random;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class TableHelper {

    /**
     * Creates a table model filled with random values, one column for longitude and one for
     * latitude.
     *
     * @param clusterCount the number of clusters of attribute vectors
     * @param rowCount the number of row
     * @param columnCount the number of columns, including the longitude and latitude columns
     * @return a random table model
     */
    public static TableModel createRandomCartoTableModel(int clusterCount, final int rowCount, final int columnCount) {
        // A fixed seed makes every call with the same arguments return the same values.
        Random random = new Random(1);

        String[] columnNames = new String[columnCount];
        for (int column = 0; column < columnCount; column++) {
            columnNames[column] = Integer.toString(column);
        }

        // A clusterCount of 0 passes here but makes the modulo below divide by zero and throw
        // ArithmeticException as soon as rowCount is positive.
        double[][] clusterCenters = new double[clusterCount][columnCount];
        for (int cluster = 0; cluster < clusterCount; cluster++) {
            for (int column = 0; column < columnCount; column++) {
                clusterCenters[cluster][column] = random.nextDouble();
            }
        }

        // columnCount must be at least 2 whenever rowCount is positive, because longitude and
        // latitude are written to columns 0 and 1 for every row.
        Object[][] data = new Object[rowCount][columnCount];
        {   // Longitude
            for (int row = 0; row < rowCount; row++) {
                // Math.abs of the remainder keeps the index in 0..clusterCount-1, because
                // |nextInt() % n| < n.
                int cluster = Math.abs(random.nextInt() % clusterCount);
                // A cluster center in [0,1) is scaled to 360 degrees, with noise of standard
                // deviation 1/30 (12 degrees), wrapped to [0, 360) and shifted by -180. Example:
                // center 0.5 with no noise gives 180 - 180 = 0.
                data[row][0] = ((360d * (clusterCenters[cluster][0] + random.nextGaussian() / 30d) % 360d) + 360d) % 360d - 180d;
            }
        }
        {   // Latitude
            // The cluster is drawn again here, so a row's latitude may come from a different
            // cluster than its longitude; the same wrap maps center 0.25 with no noise to 45 - 90
            // = -45.
            for (int row = 0; row < rowCount; row++) {
                int cluster = Math.abs(random.nextInt() % clusterCount);
                data[row][1] = ((180d * (clusterCenters[cluster][1] + random.nextGaussian() / 30d) % 180d) + 180d) % 180d - 90d;
            }
        }
        // Columns from 2 on use a third draw per row, all from one cluster, as the center plus
        // noise of standard deviation 1/30, so values can fall outside [0,1).
        for (int row = 0; row < rowCount; row++) {
            int cluster = Math.abs(random.nextInt() % clusterCount);
            for (int column = 2; column < columnCount; column++) {
                data[row][column] = clusterCenters[cluster][column] + random.nextGaussian() / 30d;
            }
        }

        // Every cell holds an autoboxed Double, which matches the Double column class below;
        // getRowCount returns the captured rowCount, equal to the data length.
        return new DefaultTableModel(data, columnNames) {
            @Override
            public final String getColumnName(int column) {
                switch (column) {
                    case 0:
                        return "Longitude";
                    case 1:
                        return "Latitude";
                }
                // Columns from 2 on take their names from the array built above, so column 2 is
                // named "2".
                return super.getColumnName(column);
            }

            @Override
            public final Class<?> getColumnClass(int columnIndex) {
                return Double.class;
            }

            @Override
            public final int getRowCount() {
                return rowCount;
            }
        };
    }

    /**
     * @param clusterCount    the number of clusters of attribute vectors
     * @param rowCount        the number of row
     * @param columnCount     the number of columns
     * @return a random table model
     */
    public static TableModel createRandomTableModel(int clusterCount, final int rowCount, final int columnCount) {
        Random random = new Random(0);

        String[] columnNames = new String[columnCount];
        for (int column = 0; column < columnCount; column++) {
            columnNames[column] = Integer.toString(column);
        }

        double[][] clusterCenters = new double[clusterCount][columnCount];
        for (int cluster = 0; cluster < clusterCount; cluster++) {
            for (int column = 0; column < columnCount; column++) {
                clusterCenters[cluster][column] = random.nextDouble();
            }
        }

        Object[][] data = new Object[rowCount][columnCount];

        for (int row = 0; row < rowCount; row++) {
            // Unlike the carto version, every column of a row comes from one cluster, so each row
            // lies near a single center.
            int cluster = Math.abs(random.nextInt() % clusterCount);
            for (int column = 0; column < columnCount; column++) {
                data[row][column] = clusterCenters[cluster][column] + random.nextGaussian() / 30d;
            }
        }

        return new DefaultTableModel(data, columnNames) {
            @Override
            public final Class<?> getColumnClass(int columnIndex) {
                return Double.class;
            }

            @Override
            public final int getRowCount() {
                return rowCount;
            }
        };
    }

    /**
     * @param rowCount the number of row
     * @return a function table model, whose columns represent standard mathematical functions
     */
    public static TableModel createFunctionTableModel(final int rowCount) {
        return new AbstractTableModel() {
            // The array length fixes the column count at 8, and each index maps to the function
            // that getValueAt computes for it.
            private final String[] functionNames = new String[]{"-x", "x", "sin(x)", "cos(x)", "atan(x)", "exp(x)", "square(x)", "sqrt(x)"};

            @Override
            public final Class<?> getColumnClass(int columnIndex) {
                return Double.class;
            }

            @Override
            public final String getColumnName(int column) {
                return functionNames[column];
            }

            @Override
            public final int getRowCount() {
                return rowCount;
            }

            @Override
            public final int getColumnCount() {
                return functionNames.length;
            }

            @Override
            public final Object getValueAt(int rowIndex, int columnIndex) {
                // x spans 0 to 6 evenly over the rows: with rowCount 4, rows 0 to 3 give 0, 2, 4
                // and 6. With rowCount 1 this is 0.0 / 0, so every cell is NaN.
                final double x = 6d * rowIndex / (getRowCount() - 1);
                switch (columnIndex) {
                    case 0:
                        return -x;
                    case 1:
                        return x;
                    case 2:
                        return Math.sin(x);
                    case 3:
                        return Math.cos(x);
                    case 4:
                        return Math.atan(x);
                    case 5:
                        return Math.exp(x);
                    case 6:
                        return Math.pow(x, 2);
                    case 7:
                        return Math.sqrt(x);
                }
                // Reached only for a column index outside 0 to 7.
                return null;
            }
        };
    }

    /**
     * Returns the minimum and maximum value, sum, and count of a given column in a table. Supports
     * Integer, Long, Float, Double, and null values, also java.util.Date. Requires a full table
     * scan.
     *
     * @param tableModel a table model
     * @param column a column index
     * @return compute basic statistics of the specified column.
     */
    public static ColumnStatistics getColumnStatistics(TableModel tableModel, int column) {

        // min and max keep the original Number objects, so an Integer column yields Integer
        // bounds, while Date cells are stored as Long milliseconds.
        Number min = null, max = null;
        double sum = 0;
        long count = 0;

        // Comparisons below are strict, so on ties the first value seen is kept.
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            Object value = tableModel.getValueAt(row, column);
            if (value == null) {
                continue;
            }

            // Mixed numeric types compare by doubleValue, so Integer 3 and Double 2.5 in one
            // column give min 2.5.
            if (value instanceof Number) {
                Number number = (Number) value;
                final double doubleValue = number.doubleValue();
                if (number instanceof Double) {
                    // NaN and infinite Doubles are skipped entirely and add nothing to sum or
                    // count.
                    if (Double.isNaN(doubleValue) || Double.isInfinite(doubleValue)) continue;
                    if (min == null || doubleValue < min.doubleValue()) {
                        min = number;
                    }
                    if (max == null || doubleValue > max.doubleValue()) {
                        max = number;
                    }
                    sum += number.doubleValue();
                    count++;
                } else if (number instanceof Float) {
                    final float floatValue = number.floatValue();
                    if (Float.isNaN(floatValue) || Float.isInfinite(floatValue)) continue;
                    if (min == null || doubleValue < min.doubleValue()) {
                        min = number;
                    }
                    if (max == null || doubleValue > max.doubleValue()) {
                        max = number;
                    }
                    sum += doubleValue;
                    count++;
                } else {
                    // Other Number types, such as Integer or Long, get no NaN check and are all
                    // counted.
                    if (min == null || doubleValue < min.doubleValue()) {
                        min = number;
                    }
                    if (max == null || doubleValue > max.doubleValue()) {
                        max = number;
                    }
                    sum += doubleValue;
                    count++;
                }
            } else if (value instanceof Date) {
                // Dates count by getTime(), so a Date column's sum and mean are in milliseconds
                // since the epoch.
                Date date = (Date) value;
                final long longValue = date.getTime();
                if (min == null || longValue < min.doubleValue()) {
                    min = longValue;
                }
                if (max == null || longValue > max.doubleValue()) {
                    max = longValue;
                }
                sum += longValue;
                count++;
            }
        }
        // Cells that are neither a Number nor a Date are ignored like nulls; an empty or
        // all-skipped column gives null min and max and count 0.
        return new ColumnStatistics(min, max, sum, count);
    }

    public static class ColumnStatistics {
        private final Number min;
        private final Number max;
        private final double sum;
        private final long count;

        public ColumnStatistics(Number min, Number max, double sum, long count) {
            this.min = min;
            this.max = max;
            this.sum = sum;
            this.count = count;
        }

        public Number getMin() {
            return min;
        }

        public Number getMax() {
            return max;
        }

        public double getSum() {
            return sum;
        }

        public long getCount() {
            return count;
        }

        public double getMean() {
            // With count 0 this is 0.0 / 0 and returns NaN rather than throwing, because sum is a
            // double.
            return sum / count;
        }

        @Override
        public String toString() {
            return "ColumnStatistics{" +
                    "min=" + min +
                    ", max=" + max +
                    ", sum=" + sum +
                    ", count=" + count +
                    '}';
        }
    }
}
