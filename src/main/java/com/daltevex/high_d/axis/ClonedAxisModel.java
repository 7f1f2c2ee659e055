/*
 * Presents another axis model under a separate listener list. Every query and setter passes
 * straight to the wrapped model, so range, interval, selection, filter and bin settings are
 * shared, and a change made through either object is seen by both. The constructor subscribes once
 * to the wrapped model and forwards each of its axisChanged events to this object's own listeners,
 * which lets a second view listen to the same axis independently.
 */
package com.daltevex.high_d.axis;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.selection.Selection;
import com.daltevex.common.selection.SingleSelection;
import com.daltevex.filter.MutableFilter;
import com.daltevex.format.CPFormat;
import com.daltevex.molap.dataframe.DataFrameHelper;
import com.daltevex.molap.subset.OrdinalDimension;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClonedAxisModel<R, C> implements AxisModel<R, C> {
    private final AxisModel<R, C> axisModel;

    /**
     * Listeners are registered here only and are not added to the wrapped model; they are reached
     * through axisListener instead.
     */
    private final List<AxisListener> listeners = new ArrayList<AxisListener>();

    public ClonedAxisModel(AxisModel<R,C> axisModel) {
        this.axisModel = axisModel;

        // axisListener is a field initializer, so it is already assigned when the constructor body
        // runs. Nothing here unsubscribes it.
        axisModel.addAxisListener(axisListener);
    }

    private final AxisListener axisListener = new AxisListener() {
        public final void axisChanged() {
            fireAxisChanged();
        }
    };

    public MutableProperty<Boolean> getButtonModel() {
        return axisModel.getButtonModel();
    }

    public boolean isNumerical() {
        return axisModel.isNumerical();
    }

    public String getName() {
        return axisModel.getName();
    }

    /**
     * Values, statistics, rows and formatted text all come from the wrapped model, with no caching
     * or conversion here.
     */
    public Number getValue(R rowKey) {
        return axisModel.getValue(rowKey);
    }

    public Number getValue(int i, R rowKey) {
        return axisModel.getValue(i, rowKey);
    }

    public double getMinimum() {
        return axisModel.getMinimum();
    }

    public double getMean() {
        return axisModel.getMean();
    }

    public double getStdDev() {
        return axisModel.getStdDev();
    }

    public double getMaximum() {
        return axisModel.getMaximum();
    }

    public boolean isDegenerate() {
        return axisModel.isDegenerate();
    }

    public int getRowCount() {
        return axisModel.getRowCount();
    }

    public R getRow(int i) {
        return axisModel.getRow(i);
    }

    public SingleSelection<R> getProbing() {
        return axisModel.getProbing();
    }

    public Selection<R> getSelection() {
        return axisModel.getSelection();
    }

    public MutableFilter<R> getFilter() {
        return axisModel.getFilter();
    }

    /**
     * The setters change the wrapped model itself, so every other user of that model sees the
     * change.
     */
    public void setMinimum(double min) {
        axisModel.setMinimum(min);
    }

    public void setMaximum(double max) {
        axisModel.setMaximum(max);
    }

    public void setMinMax(double min, double max) {
        axisModel.setMinMax(min, max);
    }

    public DataFrameHelper.ColumnStatistics getColumnStatistics() {
        return axisModel.getColumnStatistics();
    }

    public MutableBoundedInterval getInterval() {
        return axisModel.getInterval();
    }

    public Class getType() {
        return axisModel.getType();
    }

    public C getColumn() {
        return axisModel.getColumn();
    }

    public String getFormattedMinimum() {
        return axisModel.getFormattedMinimum();
    }

    public String getFormattedMaximum() {
        return axisModel.getFormattedMaximum();
    }

    public String getFormattedValue(R rowKey) {
        return axisModel.getFormattedValue(rowKey);
    }

    public String getFormattedValue(int i, R rowKey) {
        return axisModel.getFormattedValue(i, rowKey);
    }

    public String getFormattedFloorValue(double v) {
        return axisModel.getFormattedFloorValue(v);
    }

    public String getFormattedCeilValue(double v) {
        return axisModel.getFormattedCeilValue(v);
    }

    public OrdinalDimension getDimension() {
        return axisModel.getDimension();
    }

    public Object getOriginalFloorValue(double v) {
        return axisModel.getOriginalFloorValue(v);
    }

    public Object getOriginalCeilValue(double v) {
        return axisModel.getOriginalCeilValue(v);
    }
    
    public CPFormat getFormat() {
        return axisModel.getFormat();
    }

    public void setFormat(CPFormat format) {
        axisModel.setFormat(format);
    }

    /**
     * Returns the wrapped model's property objects, so setting bin count or type here also sets it
     * there.
     */
    public MutableProperty<Integer> getBinCount() {
        return axisModel.getBinCount();
    }

    public MutableProperty<BinType> getBinType() {
        return axisModel.getBinType();
    }

    public Iterator<R> iterator() {
        return axisModel.iterator();
    }

    //
    // Listeners
    //

    public void addAxisListener(AxisListener l) {
        // Duplicates are rejected only when assertions are enabled. Otherwise the same listener
        // would be stored and notified twice.
        assert !listeners.contains(l);
        listeners.add(l);
    }

    public void removeAxisListener(AxisListener l) {
        // ArrayList.remove drops only the first matching entry.
        assert listeners.contains(l);
        listeners.remove(l);
    }

    /**
     * Notifies listeners in registration order. A listener that adds or removes listeners during
     * axisChanged makes this loop throw ConcurrentModificationException.
     */
    final void fireAxisChanged() {
        for (AxisListener l : listeners) {
            l.axisChanged();
        }
    }
}
