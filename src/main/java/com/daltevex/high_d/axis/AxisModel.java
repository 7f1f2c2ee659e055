package com.daltevex.high_d.axis;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.selection.Selection;
import com.daltevex.common.selection.SingleSelection;
import com.daltevex.filter.MutableFilter;
import com.daltevex.format.CPFormat;
import com.daltevex.molap.dataframe.DataFrameHelper;
import com.daltevex.molap.subset.OrdinalDimension;

/**
 * An {@link AxisModel} represents numerical or string values in a {@link com.daltevex.molap.dataframe.DataFrame}.
 *
 */
public interface AxisModel<Row, C> extends Iterable<Row> {

    /**
     * This models data from the data frame.
     */
    public static final int DATA = 0;

    /**
     * This models annotations.
     */
    public static final int ANNOTATION = 1;

    public MutableProperty<Boolean> getButtonModel();

    public boolean isNumerical();

    public String getName();

    public Number getValue(Row i);

    public Number getValue(int dataType, Row i);

    public double getMinimum();

    public double getMean();

    public double getStdDev();

    public double getMaximum();
    public boolean isDegenerate();

    public int getRowCount();

    public Row getRow(int index);

    public SingleSelection<Row> getProbing();
    public Selection<Row> getSelection();

    public MutableFilter<Row> getFilter();

    public void addAxisListener(final AxisListener listener);

    public void removeAxisListener(final AxisListener listener);

    public void setMinimum(final double minimum);

    public void setMaximum(final double maximum);

    public void setMinMax(double min, double max);

    public DataFrameHelper.ColumnStatistics getColumnStatistics();
    
    public MutableBoundedInterval getInterval();

    public Class getType();

    public C getColumn();

    public String getFormattedMinimum();

    public String getFormattedMaximum();

    public String getFormattedValue(Row i);

    public String getFormattedValue(int dataType, Row i);

    public String getFormattedFloorValue(final double value);

    public String getFormattedCeilValue(final double value);

    /**
     * May return null. In that case AbstractAxisModel updates the filter row by row from the
     * interval.
     */
    public OrdinalDimension getDimension();

    /**
     * Returns the value of this axis at position <i>value</i>.
     *
     * @param value position on the axis
     * @return the data value
     */
    public Object getOriginalFloorValue(final double value);

    /**
     * Returns the value of this axis at position <i>value</i>.
     *
     * @param value position on the axis
     * @return the data value
     */
    public Object getOriginalCeilValue(final double value);

    public CPFormat getFormat();
    public void setFormat(final CPFormat format);

    /**
     * AbstractAxisModel returns null for both bin properties.
     */
    MutableProperty<Integer> getBinCount();

    MutableProperty<BinType> getBinType();

    enum BinType {
        Auto,
        Fixed {
            // Fixed displays as "Auto", so Fixed and Auto show the same text; name() still tells
            // them apart.
            public final String toString() {
                return "Auto";
            }
        },
        AutoSigma,
        Sigma
    }


}
