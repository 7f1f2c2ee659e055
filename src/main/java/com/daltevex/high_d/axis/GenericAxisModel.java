/*
 * Turns a column of arbitrary values into an ordinal axis. The distinct Comparable values of the
 * data column are sorted in descending order into a list, and a value's axis value is its position
 * in that list. The list and a value-to-position map are built together on first use and then
 * kept, so later data changes do not move the positions. Positions run from 0 to the list size −
 * 1, and the formatting and floor/ceil methods map positions back to stored values.
 */
package com.daltevex.high_d.axis;

import com.daltevex.common.selection.Selection;
import com.daltevex.common.selection.SingleSelection;
import com.daltevex.filter.MutableFilter;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.series.Series;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.utils.UniversalComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class GenericAxisModel<Row, C> extends DefaultAxisModel<Row, C> {
    /**
     * Holds the distinct values in descending order. A value's position in this list equals the
     * integer the index maps it to.
     */
    private List<Object>       list;
    /**
     * Null until createIndex runs. getList and getIndex both check this field, so the list and the
     * index are always built together. The first build happens inside the superclass constructor,
     * whose statistics loop calls getValue, and neither field has an initializer that would reset
     * it.
     */
    private Map<Object, Integer> index;

    public GenericAxisModel(DataFrame<Row, C, ?> dataFrame, DataFrame<?, C, ?> annotationDataFrame, SubsetDataFrame<Row, C, ?> subsetDataFrame, C column, SingleSelection<Row> probing, Selection<Row> selection, MutableFilter<Row> filter) {
        super(dataFrame, annotationDataFrame, subsetDataFrame, column, probing, selection, filter);
    }

    @Override
    public boolean isNumerical() {
        return false;
    }

    @Override
    public Number getValue(Row row) {
        return getValue(0, row);
    }

    @Override
    public Number getValue(int layer, Row row) {
        // With values b, a, c, a the list is c, b, a, so a row holding a maps to 2. Layer 1 values
        // are looked up in the index built from layer 0, so a value with no entry gives null.
        Map<Object, Integer> index = getIndex();

        // A layer with no series has no value; the null key then maps to null.
        Object v = series[layer] != null ? series[layer].get(row) : null;

        assert index != null;

        final Integer integer;
        if ((integer = index.get(v)) != null) {
            return integer;
        }

        return null;
    }

    @Override
    public double getMinimum() {
        return 0;
    }

    @Override
    public double getMean() {
        // Mean and standard deviation are not defined over ordinal positions, so both methods
        // throw on every call.
        throw new UnsupportedOperationException();
    }

    @Override
    public double getStdDev() {
        throw new UnsupportedOperationException();
    }

    @Override
    public double getMaximum() {
        // With an empty list this gives −1.
        return getIndex().size() - 1;
    }

    @Override
    public String getFormattedMinimum() {
        List<Object> l;
        final Object value = (l = getList()).size() > 0 ? l.get(Math.max(0, (int) getMinimum())) : null;
        if (value != null) {
            return value.toString();
        }

        return null;
    }

    @Override
    public String getFormattedMaximum() {
        // The position is capped at the last list index, so the greatest position shows the last
        // value.
        final Object value = (list = getList()).size() > 0 ? list.get(Math.min(getIndex().size() - 1, (int) getMaximum())) : null;

        if (value != null) {
            return value.toString();
        }

        return null;
    }

    @Override
    public String getFormattedValue(Row row) {
        return getFormattedValue(0, row);
    }

    @Override
    public String getFormattedValue(int layer, Row row) {
        Object value;
        if (series[layer] != null && (value = series[layer].get(row)) != null) {
            return value.toString();
        }

        return null;
    }

    /**
     * The value is clamped into [minimum, maximum] and then truncated to a list position. With an
     * empty list, the maximum is −1 and there is no value, so this returns null.
     */
    @Override
    public String getFormattedValue(double value) {
        final Object v;
        final double position;

        value = Math.max(value, getMinimum());
        position = Math.min(value, getMaximum());

        if (!getList().isEmpty() && (v = getList().get((int) position)) != null) {
            return v.toString();
        }

        return null;
    }

    @Override
    public Object getOriginalFloorValue(double value) {
        // With list c, b, a, a value of 1.4 is clamped into 0 to 2 and floored to position 1,
        // giving b. A value of −3 clamps to 0 and gives c.
        final List<Object> list;

        if (!(list = getList()).isEmpty()) {
            double position;

            value = Math.max(value, getMinimum());
            position = Math.min(value, getMaximum());
            Object o;
            return (o = list.get((int) Math.floor(position))) != null ? o : null;
        } else {
            return null;
        }
    }

    @Override
    public Object getOriginalCeilValue(double value) {
        // Uses the same clamping as the floor variant but rounds up, so 1.4 gives position 2,
        // which is a.
        final List<Object> list;

        if (!(list = getList()).isEmpty()) {
            double position;

            value = Math.max(value, getMinimum());
            position = Math.min(value, getMaximum());

            Object o;
            return (o = list.get((int) Math.ceil(position))) != null ? o : null;
        } else {
            return null;
        }
    }

    private List<Object> getList() {
        if (index == null) {
            createIndex();
        }

        return list;
    }

    private Map<Object, Integer> getIndex() {
        if (index == null) {
            createIndex();
        }

        return index;
    }

    private void createIndex() {
        // The reversed UniversalComparator orders the set so that position 0 holds the greatest
        // value. Values that the comparator ranks equal are kept only once.
        final Set<Object> set = new TreeSet<Object>(Collections.<Object>reverseOrder(new UniversalComparator()));
        final Series series;
        if ((series = this.series[0]) != null) {
            Object value;
            for (Row r : dataFrame.rows()) {
                // Nulls and values that are not Comparable are left out, so they have no position
                // and getValue returns null for them.
                if ((value = series.get(r)) != null && value instanceof Comparable) {
                    set.add(value);
                }
            }
        }

        list = new ArrayList<Object>(set);
        index = new HashMap<Object, Integer>();
        int i = 0;
        for (Object o : list) {
            index.put(o, i);
            i++;
        }
    }
}
