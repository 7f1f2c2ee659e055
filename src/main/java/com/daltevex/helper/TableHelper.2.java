package com.daltevex.helper;

import java.util.Date;
import java.util.Random;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Helper tools for developers
 */
public class TableHelper {

    /**
     * Creates a simple table model filled with random values, one column for longitude and one per latitude.
     *
     * @param numClusters       number of clusters
     * @param numRecords        number of records
     * @param numAttributes     number of attributes
     * @return a random table model
     */
    public static TableModel createRandomCartoTableModel(int numClusters, final int numRecords, final int numAttributes) {
        // A fixed seed makes every call with the same arguments produce the same table.
        final Random rnd = new Random(1);

        // build headers
        String[] headers = new String[numAttributes];
        for (int i = 0; i < headers.length; i++) {
            headers[i] = Integer.toString(i);
        }

        // build clusters
        double[][] clusters = new double[numClusters][numAttributes];
        for (int i = 0; i < numClusters; i++) {
            for (int iAttribute = 0; iAttribute < numAttributes; iAttribute++) {
                clusters[i][iAttribute] = rnd.nextDouble();
            }
        }

        // build records
        Object[][] data = new Object[numRecords][numAttributes];

        // longitude
        for (int iRecord = 0; iRecord < numRecords; iRecord++) {
            // The remainder of nextInt lies strictly between -numClusters and numClusters, so its
            // absolute value is a valid index. Example: -7 % 3 gives -1, so cluster 1.
            final int iCluster = Math.abs(rnd.nextInt() % numClusters);
            // Scales cluster coordinate plus noise to degrees, then shifts by 180. Example: 0.25
            // with no noise gives 90 % 360 - 180 = -90.
            data[iRecord][0] = (clusters[iCluster][0] + rnd.nextGaussian() / 30.0) * 360.0 % 360.0 - 180.0;
        }

        // latitude
        for (int iRecord = 0; iRecord < numRecords; iRecord++) {
            final int iCluster = Math.abs(rnd.nextInt() % numClusters);
            // Same mapping for latitude with a range of 180. Example: 0.75 with no noise gives 135
            // - 90 = 45.
            data[iRecord][1] = (clusters[iCluster][1] + rnd.nextGaussian() / 30.0) * 180.0 % 180.0 - 90.0;
        }

        // others
        for (int iRecord = 0; iRecord < numRecords; iRecord++) {
            // Each pass draws its own cluster, so a record's longitude, latitude and other columns
            // may come from different clusters.
            final int iCluster = Math.abs(rnd.nextInt() % numClusters);
            for (int iAttribute = 2; iAttribute < numAttributes; iAttribute++) {
                // Noise has a standard deviation of 1/30 around the cluster's value.
                data[iRecord][iAttribute] = clusters[iCluster][iAttribute] + rnd.nextGaussian() / 30.0;
            }
        }

        return new DefaultTableModel(data, headers) {

            @Override
            public final Class<?> getColumnClass(int columnIndex) {
                // Every column reports Double, whatever its index.
                switch (columnIndex) {
                    default:
                        return Double.class;
                }
            }

            @Override
            public final int getRowCount() {
                return numRecords;
            }

            @Override
            public final String getColumnName(int column) {
                switch (column) {
                    case 0:
                        return "Longitude";
                    case 1:
                        return "Latitude";
                    default:
                        // DefaultTableModel falls back to the header built above, for example "2".
                        return super.getColumnName(column);
                }
            }
        };
    }

    /**
     * Creates a simple table model filled with random values.
     *
     * @param numClusters       number of clusters
     * @param numRecords        number of records
     * @param numAttributes     number of attributes
     * @return a random table model
     */
    public static TableModel createRandomTableModel(int numClusters, final int numRecords, final int numAttributes) {
        // A fixed seed (0, unlike 1 in the carto model) makes the output reproducible.
        final Random rnd = new Random(0);

        // build headers
        String[] headers = new String[numAttributes];
        for (int i = 0; i < headers.length; i++) {
            headers[i] = Integer.toString(i);
        }

        // build clusters
        double[][] clusters = new double[numClusters][numAttributes];
        for (int i = 0; i < numClusters; i++) {
            for (int iAttribute = 0; iAttribute < numAttributes; iAttribute++) {
                clusters[i][iAttribute] = rnd.nextDouble();
            }
        }

        // build records
        Object[][] data = new Object[numRecords][numAttributes];

        // all attributes
        for (int iRecord = 0; iRecord < numRecords; iRecord++) {
            // numClusters must be positive, because the modulo throws when it is zero.
            final int iCluster = Math.abs(rnd.nextInt() % numClusters);
            for (int iAttribute = 0; iAttribute < numAttributes; iAttribute++) {
                data[iRecord][iAttribute] = clusters[iCluster][iAttribute] + rnd.nextGaussian() / 30.0;
            }
        }

        return new DefaultTableModel(data, headers) {

            @Override
            public final Class<?> getColumnClass(int columnIndex) {
                switch (columnIndex) {
                    default:
                        return Double.class;
                }
            }

            @Override
            public final int getRowCount() {
                return numRecords;
            }
        };
    }

    /**
     * Values are computed on each call and never stored.
     */
    public static TableModel createFunctionTableModel(final int numRecords) {
        return new AbstractTableModel() {

            private final String[] names = new String[]{"-x", "x", "sin(x)", "cos(x)", "atan(x)", "exp(x)", "square(x)", "sqrt(x)"};

            @Override
            public final Class<?> getColumnClass(int columnIndex) {
                switch (columnIndex) {
                    default:
                        return Double.class;
                }
            }

            @Override
            public final String getColumnName(int column) {
                return names[column];
            }

            @Override
            public final int getRowCount() {
                return numRecords;
            }

            @Override
            public final int getColumnCount() {
                return names.length;
            }

            @Override
            public final Object getValueAt(final int rowIndex, int columnIndex) {
                // x runs evenly from 0 at the first row to 6 at the last. Example: 7 rows give 0,
                // 1, ..., 6. With a single row the denominator is zero and x is NaN.
                final double x = (6.0 * rowIndex) / (getRowCount() - 1);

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
                        // sqrt of a negative value would be NaN, but x is never negative here for
                        // two or more rows.
                        return Math.sqrt(x);
                    default:
                        // Column indexes beyond the names array return null.
                        return null;
                }
            }
        };
    }

    /**
     * Returns the minimum and maximum reference value, sum, and count of a given column in a table. Supports Integer,
     * Long, Float, Double, and Null values, also java.util.Date.
     * <p/>
     * Caution: requires a full table scan.
     *
     * @param tableModel table model
     * @param column     column
     * @return a value set
     */
    public static ColumnStatistics getColumnStatistics(final TableModel tableModel, final int column) {
        Number min = null;
        Number max = null;
        double sum = 0;
        long count = 0;

        for (int i = 0; i < tableModel.getRowCount(); i++) {
            final Object value = tableModel.getValueAt(i, column);
            // Nulls and values that are neither Number nor Date are skipped, and they do not
            // count.
            if (value != null) {
                if (value instanceof Number) {
                    final Number number = (Number) value;
                    double v = number.doubleValue();

                    if (number instanceof Double) {
                        final double value1 = ((Double) number).doubleValue();
                        // NaN and infinite values are left out of min, max, sum and count.
                        if (!Double.isNaN(value1) && !Double.isInfinite(value1)) {
                            if (min == null || v < min.doubleValue()) {
                                min = number;
                            }
                            if (max == null || v > max.doubleValue()) {
                                max = number;
                            }
                            sum += number.doubleValue();
                            count++;
                        }
                    } else if (number instanceof Float) {
                        final float value1 = ((Float) number).floatValue();
                        if (!Float.isNaN(value1) && !Float.isInfinite(value1)) {
                            if (min == null || v < min.doubleValue()) {
                                min = number;
                            }
                            if (max == null || v > max.doubleValue()) {
                                max = number;
                            }
                            sum += v;
                            count++;
                        }
                    } else {
                        // Integer, Long and other Number types are compared through doubleValue.
                        // Long values beyond 2^53 may lose precision in the comparison and the
                        // sum.
                        if (min == null || v < min.doubleValue()) {
                            min = number;
                        }
                        if (max == null || v > max.doubleValue()) {
                            max = number;
                        }
                        sum += v;
                        count++;
                    }
                } else if (value instanceof Date) {
                    final Date date = (Date) value;
                    final long v = date.getTime();

                    if (min == null || v < min.doubleValue()) {
                        // Dates are stored as boxed Long milliseconds, so getMin and getMax return
                        // Long rather than Date.
                        min = v;
                    }
                    if (max == null || v > max.doubleValue()) {
                        max = v;
                    }
                    sum += v;
                    count++;
                }
            }
        }

        return new ColumnStatistics(min, max, sum, count);
    }

    /**
     * Immutable result. min and max stay null when no value was counted.
     */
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
            // With count 0 this is 0.0 / 0 and returns NaN.
            return sum / count;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("ColumnStatistics");
            sb.append("{min=").append(min);
            sb.append(", max=").append(max);
            sb.append(", sum=").append(sum);
            sb.append(", count=").append(count);
            sb.append('}');
            return sb.toString();
        }
    }

}
