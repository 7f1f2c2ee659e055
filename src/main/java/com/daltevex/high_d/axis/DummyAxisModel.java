/*
 * Implements AxisModel with fixed answers and no data behind it. The only state it carries is the
 * name given to the constructor and a button-model property that starts as false. Setters and
 * listener registration do nothing, and most getters return null, 0 or a constant, so the other
 * methods never interact.
 */
package com.daltevex.high_d.axis;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.common.selection.Selection;
import com.daltevex.common.selection.SingleSelection;
import com.daltevex.filter.MutableFilter;
import com.daltevex.format.CPFormat;
import com.daltevex.molap.dataframe.DataFrameHelper;
import com.daltevex.molap.subset.OrdinalDimension;

import java.util.Iterator;

public class DummyAxisModel implements AxisModel {
    private final String name;

    private final MutableProperty<Boolean> buttonModel = new SimpleProperty<Boolean>(Boolean.FALSE);

    public DummyAxisModel(String name) {
        this.name = name;
    }

    @Override
    public MutableProperty<Boolean> getButtonModel() {
        return buttonModel;
    }

    @Override
    public boolean isNumerical() {
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Number getValue(Object o) {
        // Every row maps to 0, the same value the minimum and maximum report.
        return 0;
    }

    @Override
    public Number getValue(int level, Object o) {
        return 0;
    }

    @Override
    public Class getType() {
        return null;
    }

    @Override
    public String getFormattedValue(Object o) {
        return null;
    }

    @Override
    public Iterator iterator() {
        // Returns null rather than an empty iterator, so callers that iterate this axis get no
        // rows to walk.
        return null;
    }

    @Override
    public double getMinimum() {
        return 0;
    }

    @Override
    public double getMean() {
        return 0;
    }

    @Override
    public double getStdDev() {
        return 0;
    }

    @Override
    public double getMaximum() {
        return 0;
    }

    @Override
    public boolean isDegenerate() {
        // Always degenerate, consistent with a minimum and maximum that are both fixed at 0.
        return true;
    }

    @Override
    public int getRowCount() {
        return 0;
    }

    @Override
    public Object getRow(int i) {
        return null;
    }

    @Override
    public SingleSelection<Object> getProbing() {
        return null;
    }

    @Override
    public Selection getSelection() {
        return null;
    }

    @Override
    public MutableFilter<Object> getFilter() {
        return null;
    }

    /**
     * Listeners are not stored, so this model never sends an axis event.
     */
    @Override
    public void addAxisListener(AxisListener axisListener) {

    }

    @Override
    public void removeAxisListener(AxisListener axisListener) {

    }

    /**
     * The bound setters ignore their arguments, so getMinimum and getMaximum keep returning 0
     * afterwards.
     */
    @Override
    public void setMinimum(double min) {

    }

    @Override
    public void setMaximum(double max) {

    }

    @Override
    public void setMinMax(double min, double max) {

    }

    @Override
    public DataFrameHelper.ColumnStatistics getColumnStatistics() {
        return null;
    }

    @Override
    public MutableBoundedInterval getInterval() {
        return null;
    }

    @Override
    public Object getColumn() {
        // Returns the boxed Integer 0, whatever name the model was given.
        return 0;
    }

    @Override
    public String getFormattedMinimum() {
        return null;
    }

    @Override
    public String getFormattedMaximum() {
        return null;
    }

    @Override
    public String getFormattedValue(int layer, Object row) {
        return null;
    }

    @Override
    public String getFormattedFloorValue(double value) {
        return null;
    }

    @Override
    public String getFormattedCeilValue(double value) {
        return null;
    }

    @Override
    public Object getOriginalFloorValue(double value) {
        return null;
    }

    @Override
    public Object getOriginalCeilValue(double value) {
        return null;
    }

    @Override
    public OrdinalDimension getDimension() {
        return null;
    }

    @Override
    public CPFormat getFormat() {
        return null;
    }

    @Override
    public void setFormat(CPFormat format) {

    }

    @Override
    public MutableProperty<Integer> getBinCount() {
        // Unlike DefaultAxisModel, the bin count and bin type are null here, not properties.
        return null;
    }

    @Override
    public MutableProperty<BinType> getBinType() {
        return null;
    }
}
