/*
 * Maps a categorical column onto integer positions: the distinct Comparable values of the main
 * series, sorted, become positions 0, 1, 2 and so on. The category list and the value-to-position
 * map are built together on first use and then reused. getValue turns a row's value into its
 * position, and the formatting methods clamp a position into the axis range and turn it back into
 * a category. The default interval starts at the last position and ends at 0.
 */
package com.daltevex.high_d.axis;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.interval.SimpleBoundedInterval;
import com.daltevex.common.selection.Selection;
import com.daltevex.common.selection.SingleSelection;
import com.daltevex.filter.MutableFilter;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.series.Series;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.utils.UniversalComparator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class CategoricalAxisModel<Row, C> extends DefaultAxisModel<Row, C> {

    /**
     * The index for faster access
     */
    private List<Object> list;
    /**
     * Null until createIndex runs. getList and getIndex both test this field, so list and index
     * are always built together, and nothing here rebuilds them afterwards.
     */
    private Map<Object, Integer> index;

    public CategoricalAxisModel(DataFrame<Row, C, ?> dataFrame, DataFrame<?, C, ?> annotationDataFrame, SubsetDataFrame<Row, C, ?> subsetDataFrame, C column, SingleSelection<Row> probing, Selection<Row> selection, MutableFilter<Row> filter) {
        super(dataFrame, annotationDataFrame, subsetDataFrame, column, probing, selection, filter);
    }

    protected MutableBoundedInterval createBoundedInterval() {
        // With three categories, min becomes 2 and max 0, so the interval is given start 2, extent
        // -2, bounds 2 and 0, and a minimum extent of -2.
        min = getIndex().size()-1;
        max = 0;

        final MutableBoundedInterval mutableBoundedInterval = new SimpleBoundedInterval(min, max - min, min, max);
        mutableBoundedInterval.setMinimumExtent(-(min-max));
        return mutableBoundedInterval;
    }

    public boolean isNumerical() {
        return false;
    }

    public Number getValue(Row rowKey) {
        return getValue(0, rowKey);
    }

    /**
     * Returns null when layer i has no series or the row's value has no position. That includes
     * null, non-Comparable values, and values found in layer i but not in series 0, since
     * positions come from series 0 alone.
     */
    public Number getValue(int i, Row rowKey) {
        final Map<Object, Integer> index = getIndex();
        final Series series = this.series[i];
        if (series != null) {
            final Object s = series.get(rowKey);
            assert index != null;
            final Integer integer = index.get(s);
            return integer;
        }
        return null;
    }

    /**
     * True only when series 0 held no non-null Comparable value.
     */
    public boolean isDegenerate() {
        if (getIndex().size() == 0) {
            return true;
        }
        return false;
    }

    public String getFormattedMinimum() {
        final List<Object> l = getList();
        // The minimum is truncated and kept at 0 or above before indexing; an empty category list
        // gives null.
        final Object value = l.size() > 0 ? l.get(Math.max(0, (int) getMinimum())) : null;
        if (value != null) {
            return value.toString();
        }
        return null;
    }

    public String getFormattedMaximum() {
        final List<Object> l = getList();
        // Keeps the truncated maximum at the last position or below.
        final Object value = l.size() > 0 ? l.get(Math.min(getIndex().size()-1, (int) getMaximum())) : null;
        if (value != null) {
            return value.toString();
        }
        return null;
    }

    public String getFormattedValue(Row rowKey) {
        return getFormattedValue(0, rowKey);
    }

    public String getFormattedValue(int i, Row rowKey) {
        // A layer with no series has no value, as in getValue.
        final Object value = series[i] != null ? series[i].get(rowKey) : null;
        if (value != null) {
            return value.toString();
        }
        return null;
    }

    public String getFormattedFloorValue(double v) {
        final Object o = getOriginalFloorValue(v);
        if (o != null) {
            return o.toString();
        }
        return null;
    }

    public String getFormattedCeilValue(double v) {
        final Object o = getOriginalCeilValue(v);
        if (o != null) {
            return o.toString();
        }
        return null;
    }

    /**
     * Clamps the position into the range whichever way the scale runs, then truncates it. With
     * minimum 2 and maximum 0 on an inverted scale, 5 becomes 2 and -1 becomes 0.
     */
    public String getFormattedValue(double i) {
        double position;
        if (!getInterval().isInvertedScale()) {
            position = Math.max(i, getMinimum());
            position = Math.min(position, getMaximum());
        } else {
            position = Math.max(i, getMaximum());
            position = Math.min(position, getMinimum());
        }
        // An axis with no categories has no value at any position.
        final Object v = getList().isEmpty() ? null : getList().get((int) position);
        if (v != null) {
            return v.toString();
        }
        return null;
    }

    public Object getOriginalFloorValue(double i) {
        double position;
        if (!getInterval().isInvertedScale()) {
            position = Math.max(i, getMinimum());
            position = Math.min(position, getMaximum());
        } else {
            position = Math.max(i, getMaximum());
            position = Math.min(position, getMinimum());
        }
        // Clamped as in getFormattedValue, then rounded down, so 1.4 picks category 1.
        final Object v = getList().isEmpty() ? null : getList().get((int) Math.floor(position));
        return v;
    }

    public Object getOriginalCeilValue(double i) {
        double position;
        if (!getInterval().isInvertedScale()) {
            position = Math.max(i, getMinimum());
            position = Math.min(position, getMaximum());
        } else {
            position = Math.max(i, getMaximum());
            position = Math.min(position, getMinimum());
        }
        // Rounded up instead, so 1.4 picks category 2.
        final Object v = getList().isEmpty() ? null : getList().get((int) Math.ceil(position));
        return v;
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
        // The TreeSet both drops duplicates and sorts by UniversalComparator, so positions follow
        // that comparator's order.
        final Set<Object> set = new TreeSet<Object>(new UniversalComparator());
        for (Row r : dataFrame.rows()) {
            final Series series = this.series[0];
            if (series != null) {
                final Object value = series.get(r);
                // Values that are not Comparable get no position, so getValue reads them as null.
                if (value != null && value instanceof Comparable) {
                    set.add(value);
                }
            }
        }
        // Positions are list indexes, so the map and the list stay inverses of each other.
        list = new ArrayList<Object>(set);
        index = new HashMap<Object, Integer>();
        int i = 0;
        for (Object v : list) {
            index.put(v, i);
            i++;
        }
    }
}
