/*
 * Axis over a date column in which each value is read as milliseconds: Date values through
 * getTime, Numbers as they are, and anything else as missing. The constructor scans the rows once
 * to see whether any value carries a time of day, which chooses a date-time or a date-only format.
 * A second scan finds the minimum, maximum, mean and standard deviation. The interval is created
 * on the first getInterval call, and the range setters write new bounds into it and notify axis
 * listeners, so getInterval must run before any setter.
 */
package com.daltevex.high_d.axis;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.interval.SimpleBoundedInterval;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.common.selection.Selection;
import com.daltevex.common.selection.SingleSelection;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.MutableFilter;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameHelper;
import com.daltevex.molap.series.Series;
import com.daltevex.molap.subset.OrdinalDimension;
import com.daltevex.molap.subset.SubsetDataFrame;

import java.util.Date;
import java.util.Iterator;

public class DateAxisModel<Row, C> extends AbstractAxisModel<Row, C> {

    protected final DataFrame<Row, C, ?> dataFrame;
    protected final C column;
    /**
     * Index 0 holds the main column; index 1 holds the annotation column, or null when there is no
     * annotation frame.
     */
    protected final Series[] series;
    protected final OrdinalDimension dimension;

    private final SingleSelection<Row> probing;
    private final Selection<Row> selection;
    private final MutableFilter<Row> filter;

    private MutableBoundedInterval interval;

    private final MutableProperty<Boolean> buttonModel = new SimpleProperty<Boolean>(Boolean.FALSE);

    private double min = Double.MAX_VALUE;
    private double max = -Double.MAX_VALUE;
    private double mean;
    private double stdDev;
    /**
     * Bin count starts at 0 and bin type at Fixed; this class only hands the properties out.
     */
    private MutableProperty<Integer> binCount = new SimpleProperty<Integer>(0);
    private MutableProperty<BinType> binType = new SimpleProperty<BinType>(BinType.Fixed);

    public DateAxisModel(CPFactory cpFactory, DataFrame<Row, C, ?> dataFrame, DataFrame<?, C, ?> annotationDataFrame, SubsetDataFrame<Row, C, ?> subsetDataFrame, C column, SingleSelection<Row> probing, Selection<Row> selection, MutableFilter<Row> filter) {
        this.dataFrame = dataFrame;
        this.column = column;
        // Null when no subset frame is given.
        this.dimension = subsetDataFrame != null ? subsetDataFrame.getOrdinalDimension(column) : null;

        series = new Series[2];
        series[0] = dataFrame.getColumn(column);
        series[1] = annotationDataFrame != null ? annotationDataFrame.getColumn(column) : null;
        // These checks run only with assertions enabled. The main column must exist, because the
        // scans below read series[0] without a null test.
        assert series[0] != null : "Column " + column + " could not be found";
        assert annotationDataFrame == null || series[1] != null : "Annotated column " + column + " could not be found";

        this.probing = probing;
        this.selection = selection;
        this.filter = filter;

        // Update the date format
        boolean isDateAndTime = false;
        for (Row rowKey : dataFrame.rows()) {
            final Object rowValue = series[0].get(rowKey);
            if (rowValue == null) {
                continue;
            }
            Date date;
            if (rowValue instanceof Date) {
                date = (Date) rowValue;
            } else if (rowValue instanceof Number) {
                date = new Date(((Number) rowValue).longValue());
            } else {
                date = null;
            }
            // Hours, minutes and seconds come from the default time zone, and milliseconds are not
            // checked, so 00:00:00.500 still counts as date only. One value with a time of day is
            // enough to end the scan.
            if (date != null && (date.getHours() != 0 || date.getMinutes() != 0 || date.getSeconds() != 0)) {
                isDateAndTime = true;
                break;
            }
        }

        // Update the range
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        double sum = 0;
        int n = 0;
        double m2 = 0;
        double runningMean = 0;
        // Single pass collecting the range, the sum for the mean, and, by Welford's update, the
        // sum of squared deviations from the running mean, which stays accurate for close values.
        for (Row rowKey : dataFrame.rows()) {
            // Values that getValue maps to null, such as strings, are skipped and do not count
            // towards n.
            final Number value = getValue(rowKey);
            if (value != null) {
                final double v = value.doubleValue();
                if (v < min) {
                    min = v;
                }
                if (v > max) {
                    max = v;
                }
                sum += v;
                n++;
                // For 1 then 3: after 1, the running mean is 1 and m2 is 0. After 3, delta is 2,
                // the mean moves to 2, and m2 grows by 2 times 1.
                final double delta = v - runningMean;
                runningMean += delta / n;
                m2 += delta * (v - runningMean);
            }
        }
        this.min = min;
        this.max = max;
        // With no usable values, n is 0, so mean and deviation are NaN, and min and max keep their
        // starting extremes.
        this.mean = sum / n;
        // Population deviation from the mean squared deviation, e.g. values 1 and 3 give mean 2
        // and deviation 1.
        this.stdDev = Math.sqrt(m2 / n);

        // setFormat comes after both scans, which use no format.
        if (isDateAndTime) {
            setFormat(cpFactory.getFormatFactory().createDateTimeFormat());
        } else {
            setFormat(cpFactory.getFormatFactory().createDateFormat());
        }
    }

    @SuppressWarnings({"unchecked"})
    protected MutableBoundedInterval createBoundedInterval() {
        // For values 1000 to 5000, the interval gets start 1000, extent 4000, bounds 1000 and
        // 5000, and a minimum extent of -4000.
        final MutableBoundedInterval mutableBoundedInterval = new SimpleBoundedInterval(min, max - min, min, max);
        mutableBoundedInterval.setMinimumExtent(-(max-min));

        registerInterval(mutableBoundedInterval);

        return mutableBoundedInterval;
    }

    public MutableProperty<Boolean> getButtonModel() {
        return buttonModel;
    }

    public boolean isNumerical() {
        return true;
    }

    public String getName() {
        return dataFrame.getColumnName(column);
    }

    public Class getType() {
        return dataFrame.getColumnClass(column);
    }

    public C getColumn() {
        return column;
    }

    public Iterator<Row> iterator() {
        return dataFrame.rows().iterator();
    }

    /**
     * Date.getTime returns a long, boxed here as a Long.
     */
    public Number getValue(Row rowKey) {
        final Object value = series[0].get(rowKey);
        if (value != null) {
            if (value instanceof Date) {
                final Date date = (Date) value;
                return date.getTime();
            } else if (value instanceof Number) {
                return (Number) value;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public Number getValue(int i, Row rowKey) {
        // i must be 0 or 1, the length of series. The annotation layer may be null, and then the
        // result is null.
        final Object value = series[i] != null ? series[i].get(rowKey) : null;
        if (value != null) {
            if (value instanceof Date) {
                final Date date = (Date) value;
                return date.getTime();
            } else if (value instanceof Number) {
                return (Number) value;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public String getFormattedMinimum() {
        // The raw minimum goes to the format as a double, unlike getFormattedValue(double), which
        // wraps the position in a Date first.
        return getFormat().formatHtml(getMinimum(), false);
    }

    public String getFormattedMaximum() {
        return getFormat().formatHtml(getMaximum(), false);
    }

    public String getFormattedValue(Row rowKey) {
        return getFormattedValue(0, rowKey);
    }

    public String getFormattedValue(int i, Row rowKey) {

        // A layer with no series has no value.
        final Object value = series[i] != null ? series[i].get(rowKey) : null;
        // Dates are formatted with the flag set to true, numbers are converted to a Date and
        // formatted with false, and any other value falls back to toString.
        if (value != null) {
            if (value instanceof Date) {
                if (getFormat() != null) {
                    return getFormat().formatHtml(value, true);
                } else {
                    return value.toString();
                }
            } else if (value instanceof Number) {
                return getFormat().formatHtml(new Date(((Number) value).longValue()), false);
            } else {
                return value.toString();
            }
        } else {
            return null;
        }
    }

    public String getFormattedValue(double i) {
        if (getFormat() != null) {
            // The cast to long drops any fraction of a millisecond.
            return getFormat().formatHtml(new Date((long) i), true);
        } else {
            return getFormat().formatHtml(new Date((long) i), false);
        }
    }

    public Object getOriginalFloorValue(double value) {
        // Floor and ceil both return the position unchanged, boxed as a Double rather than
        // converted to a Date.
        return value;
    }

    public Object getOriginalCeilValue(double value) {
        return value;
    }

    public double getMinimum() {
        return min;
    }

    public double getMean() {
        return mean;
    }

    public double getStdDev() {
        return stdDev;
    }

    public double getMaximum() {
        return max;
    }

    public boolean isDegenerate() {
        // Exact equality only. With no values, min and max stay at opposite extremes, so that case
        // is not degenerate.
        if (max == min) {
            return true;
        }
        return false;
    }

    public void setMinimum(double min) {
        // An unchanged value fires no event. interval is used directly, so getInterval must have
        // been called first.
        if (this.min != min) {
            this.min = min;
            interval.setMinMax(min, max);
            // Keeps the minimum extent at minus the range, matching createBoundedInterval.
            interval.setMinimumExtent(-(max - min));
            fireAxisChanged();
        }
    }

    public void setMaximum(double max) {
        if (this.max != max) {
            this.max = max;
            interval.setMinMax(min, max);
            interval.setMinimumExtent(-(max-min));
            fireAxisChanged();
        }
    }

    public void setMinMax(double min, double max) {
        if (this.max != max || this.min != min) {
            this.min = min;
            this.max = max;
            interval.setMinMax(min, max);
            // Unlike the single setters, this sets both extents according to direction: minimum 0
            // and maximum 4 give extents 0 and 4, while minimum 10 and maximum 4 give -6 and 0.
            interval.setMinimumExtent(max >= min ? 0 : max - min);
            interval.setMaximumExtent(max >= min ? max - min : 0);
            fireAxisChanged();
        }
    }

    public DataFrameHelper.ColumnStatistics getColumnStatistics() {
        // The helper computes the statistics on every call; the values from the constructor are
        // not reused.
        return DataFrameHelper.getColumnStatistics(dataFrame, column);
    }

    public int getRowCount() {
        return dataFrame.getRowCount();
    }

    public Row getRow(int i) {
        return dataFrame.getRowKey(i);
    }

    public MutableBoundedInterval getInterval() {
        if (interval == null) {
            // Created once; later calls return the same interval, which the setters keep in step
            // with min and max.
            this.interval = createBoundedInterval();
            addIntervalListener(interval);
        }
        return interval;
    }

    public SingleSelection<Row> getProbing() {
        return probing;
    }

    public Selection<Row> getSelection() {
        return selection;
    }

    public MutableFilter<Row> getFilter() {
        return filter;
    }

    public OrdinalDimension getDimension() {
        return dimension;
    }

    public MutableProperty<Integer> getBinCount() {
        return binCount;
    }

    public MutableProperty<BinType> getBinType() {
        return binType;
    }

    public String toString() {
        return getName();
    }
}
