/*
 * Reads one numeric column of a data frame, plus the same column of an optional annotation frame,
 * as an axis. The constructor scans the column once for min, max, mean and population standard
 * deviation. The axis bounds sit in those fields and are mirrored into a bounded interval that is
 * created on first use. The bound setters update the fields, push them into that interval and fire
 * an axis-changed event. Changes to the data frame or to the bin count also fire axis-changed.
 * Probing, selection, filter and ordinal dimension are taken in by the constructor and handed back
 * as given.
 */
package com.daltevex.high_d.axis;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.interval.SimpleBoundedInterval;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.common.selection.Selection;
import com.daltevex.common.selection.SingleSelection;
import com.daltevex.filter.MutableFilter;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameHelper;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.molap.series.Series;
import com.daltevex.molap.subset.OrdinalDimension;
import com.daltevex.molap.subset.SubsetDataFrame;

import java.util.Iterator;

public class DefaultAxisModel<Row, C> extends AbstractAxisModel<Row, C> {
    protected final DataFrame<Row, C, ?> dataFrame;
    protected final C                    column;
    /**
     * Index 0 holds the data frame's column and index 1 the annotation frame's column, or null
     * when there is no annotation frame. The layer argument of getValue and getFormattedValue
     * indexes this array, so only 0 and 1 are valid layers.
     */
    protected final Series[]             series;
    /**
     * Null when no subset data frame is passed to the constructor.
     */
    protected final OrdinalDimension     dimension;

    private final SingleSelection<Row> probing;
    private final Selection<Row>       selection;
    private final MutableFilter<Row>   filter;

    /**
     * Stays null until the first call to getInterval, then is kept. Every bound reader and setter
     * goes through getInterval, so the interval exists before those methods use it.
     */
    private MutableBoundedInterval interval = null;

    private final MutableProperty<Boolean> buttonModel = new SimpleProperty<Boolean>(Boolean.FALSE);

    /**
     * These start as sentinels. The constructor overwrites them with the scanned range, which
     * stays at MAX_VALUE and −MAX_VALUE when the column has no non-null value.
     */
    protected double min = Double.MAX_VALUE;
    protected double max = -Double.MAX_VALUE;
    private   double mean;
    private   double stdDev;

    /**
     * The constructor adds a listener that fires axis-changed on every change to this property.
     * Bin type gets no such listener.
     */
    private MutableProperty<Integer> binCount = new SimpleProperty<Integer>(0);
    private MutableProperty<BinType> binType = new SimpleProperty<BinType>(BinType.Fixed);

    /**
     * Registered through addWeakDataFrameListener, so holding it in this field ties its lifetime
     * to the model. A data frame change only fires axis-changed: min, max, mean and stdDev are not
     * recomputed.
     */
    private DataFrameListener<Row, C> dataFrameListener = new DataFrameListener<Row, C>() {
        public final void dataFrameChanged(DataFrameEvent<Row, C> event) {
            fireAxisChanged();
        }
    };

    public DefaultAxisModel(DataFrame<Row, C, ?> dataFrame, DataFrame<?, C, ?> annotationDataFrame, SubsetDataFrame<Row, C, ?> subsetDataFrame, C column, SingleSelection<Row> probing, Selection<Row> selection, MutableFilter<Row> filter) {
        this.dataFrame = dataFrame;
        this.column = column;
        this.dimension = subsetDataFrame != null ? subsetDataFrame.getOrdinalDimension(column) : null;
        series = new Series[2];
        series[0] = dataFrame.getColumn(column);
        series[1] = annotationDataFrame != null ? (Series) annotationDataFrame.getColumn(column) : null;

        dataFrame.addWeakDataFrameListener(dataFrameListener);

        // These checks run only when assertions are enabled.
        assert series[0] != null : "Column " + column + " could not be found";
        assert annotationDataFrame == null || series[1] != null : "Annotated column " + column + " could not be found";

        this.probing = probing;
        this.selection = selection;
        this.filter = filter;

        // Single pass over the non-null values to get min, max, sum and, by Welford's update, the
        // sum of squared deviations from the running mean. With no such values, cnt is 0, so the
        // mean and the standard deviation come out NaN.
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        double sum = 0.0;
        int cnt = 0;
        double sumSq = 0;
        double runningMean = 0;
        // getValue is called here, so a subclass override runs before the subclass constructor
        // body. dataFrame and series are assigned above, so such an override can already use them.
        for (Row r : dataFrame.rows()) {
            Number value;
            if ((value = getValue(r)) != null) {
                double v;
                if ((v = value.doubleValue()) < min) {
                    min = v;
                }
                if (v > max) {
                    max = v;
                }
                sum += v;
                cnt++;
                final double delta = v - runningMean;
                runningMean += delta / cnt;
                sumSq += delta * (v - runningMean);
            }
        }
        this.min = min;
        this.max = max;
        mean = sum / cnt;
        // Population variance as the mean squared deviation. For example, values 1, 2, 3 give
        // 2/3 = 0.667, so stdDev is about 0.816.
        stdDev = Math.sqrt(sumSq / cnt);

        binCount.addPropertyListener(new PropertyListener<Integer>() {
            public void propertyChanged(PropertyEvent<Integer> event) {
                fireAxisChanged();
            }
        });
    }

    /**
     * Creates a new interval that will be used by the axis
     *
     * @return the created interval
     */
    protected MutableBoundedInterval createBoundedInterval() {
        // The interval is built from min, the span max − min and the two bounds. Its minimum
        // extent is the negated span, so min 2 and max 10 give −8. registerInterval hands the
        // interval to the base class before it is returned.
        final MutableBoundedInterval interval = new SimpleBoundedInterval(min, max - min, min, max);
        interval.setMinimumExtent(-(max - min));
        registerInterval(interval);

        return interval;
    }

    @Override
    public MutableProperty<Boolean> getButtonModel() {
        return buttonModel;
    }

    @Override
    public boolean isNumerical() {
        return true;
    }

    @Override
    public String getName() {
        return dataFrame.getColumnName(column);
    }

    @Override
    public Class getType() {
        return dataFrame.getColumnClass(column);
    }

    @Override
    public C getColumn() {
        return column;
    }

    @Override
    public Iterator<Row> iterator() {
        return dataFrame.rows().iterator();
    }

    @Override
    public Number getValue(Row row) {
        return (Number) series[0].get(row);
    }

    @Override
    public Number getValue(int layer, Row row) {
        Series s;
        // A layer whose series is null, such as layer 1 without an annotation frame, gives null.
        if ((s = series[layer]) != null) {
            return (Number) s.get(row);
        }

        return null;
    }

    @Override
    public String getFormattedMinimum() {
        return getFormattedValue(getMinimum());
    }

    @Override
    public String getFormattedMaximum() {
        return getFormattedValue(getMaximum());
    }

    @Override
    public String getFormattedValue(Row row) {
        return getFormattedValue(0, row);
    }

    /**
     * Only Number values go through the format. Any other value type, or a missing format, falls
     * back to toString. A layer with no series gives null, as in getValue.
     */
    @Override
    public String getFormattedValue(int layer, Row row) {
        Object value;
        if (series[layer] != null && (value = series[layer].get(row)) != null) {
            if (value instanceof Number) {
                if (getFormat() != null) {
                    return getFormat().formatHtml(value, true);
                }
                return value.toString();
            } else {
                return value.toString();
            }
        }

        return null;
    }

    @Override
    public String getFormattedValue(double value) {
        // Formats a raw axis value rather than a row's value. Without a format the plain Double
        // text is used, so 2.5 gives "2.5".
        if (getFormat() != null) {
            return getFormat().formatHtml(value, true);
        }
        return Double.toString(value);
    }

    @Override
    public Object getOriginalFloorValue(double value) {
        // A numeric axis maps a position straight back to itself, so the floor and ceil variants
        // both return the boxed value unchanged.
        return value;
    }

    @Override
    public Object getOriginalCeilValue(double value) {
        return value;
    }

    @Override
    public double getMinimum() {
        // Called only for its side effect: the first call creates and registers the interval from
        // the current min and max.
        getInterval();
        return min;
    }

    public double getMean() {
        return mean;
    }

    public double getStdDev() {
        return stdDev;
    }

    @Override
    public double getMaximum() {
        getInterval();
        return max;
    }

    @Override
    public boolean isDegenerate() {
        getInterval();
        // The range has zero width here, for example a column whose values are all 4, so min = max
        // = 4.
        if (max == min) {
            return true;
        }

        return false;
    }

    @Override
    public void setMinimum(double min) {
        // The field is assigned before getInterval on purpose: if the interval does not exist yet,
        // it is created from the new minimum. Listeners are told only when the value actually
        // changes.
        if (this.min != min) {
            this.min = min;
            getInterval().setMinMax(min, max);
            getInterval().setMinimumExtent(-(max - min));
            fireAxisChanged();
        }
    }

    @Override
    public void setMaximum(double max) {
        if (this.max != max) {
            this.max = max;
            getInterval().setMinMax(min, max);
            getInterval().setMinimumExtent(-(max - min));
            fireAxisChanged();
        }
    }

    @Override
    public void setMinMax(double min, double max) {
        // A change to either bound triggers one update and one event. The extents follow the
        // orientation: min 2, max 10 gives minimum extent 0 and maximum extent 8, while reversed
        // bounds min 10, max 2 give −8 and 0.
        if (this.max != max || this.min != min) {
            this.min = min;
            this.max = max;
            getInterval().setMinMax(min, max);
            getInterval().setMinimumExtent(max >= min ? 0 : max - min);
            getInterval().setMaximumExtent(max >= min ? max - min : 0);
            fireAxisChanged();
        }
    }

    @Override
    public DataFrameHelper.ColumnStatistics getColumnStatistics() {
        // Calls the helper on every request rather than reusing the min, max, mean and stdDev the
        // constructor computed.
        return DataFrameHelper.getColumnStatistics(dataFrame, column);
    }

    @Override
    public int getRowCount() {
        return dataFrame.getRowCount();
    }

    @Override
    public Row getRow(int row) {
        return dataFrame.getRowKey(row);
    }

    @Override
    public MutableBoundedInterval getInterval() {
        // The interval is created lazily here. addIntervalListener therefore runs once per model,
        // because later calls skip this branch.
        if (interval == null) {
            interval = createBoundedInterval();
            addIntervalListener(interval);
        }

        return interval;
    }

    @Override
    public SingleSelection<Row> getProbing() {
        return probing;
    }

    @Override
    public Selection<Row> getSelection() {
        return selection;
    }

    @Override
    public MutableFilter<Row> getFilter() {
        return filter;
    }

    @Override
    public OrdinalDimension getDimension() {
        return dimension;
    }

    @Override
    public MutableProperty<Integer> getBinCount() {
        return binCount;
    }

    @Override
    public MutableProperty<BinType> getBinType() {
        return binType;
    }

    @Override
    public String toString() {
        return getName();
    }
}
