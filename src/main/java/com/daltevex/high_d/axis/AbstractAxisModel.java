/*
 * Base for axis models: it keeps the axis listeners and a display format, and turns changes of a
 * bounded interval into axis notifications and into row filtering. addIntervalListener relays
 * every position or bounds change to fireAxisChanged, while registerInterval applies the interval
 * to the data. When the model has a dimension, the interval is handed over as a range of data
 * values. Otherwise the rows hidden by the shared MutableFilter are updated. This is done
 * incrementally, by scanning only the strips a moved end passes over, or by fullProcessing when
 * the bounds change or the ends cross. Rows with no value stay visible only at full range.
 */
package com.daltevex.high_d.axis;

import com.daltevex.common.interval.BoundedInterval;
import com.daltevex.common.interval.BoundedIntervalEvent;
import com.daltevex.common.interval.BoundedIntervalListener;
import com.daltevex.common.interval.IntervalEvent;
import com.daltevex.common.interval.IntervalListener;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.filter.MutableFilter;
import com.daltevex.format.CPFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * An abstract class that implements common functionality for axes.
 *
 */
public abstract class AbstractAxisModel<Row, Column> implements AxisModel<Row, Column> {

    /**
     * Registration order is notification order, and duplicates are allowed, so a listener added
     * twice is called twice.
     */
    private final List<AxisListener> listeners = new ArrayList<AxisListener>();

    /**
     * Null until setFormat is called; this class only stores and returns it.
     */
    private CPFormat format;

    public AbstractAxisModel() {

    }

    public CPFormat getFormat() {
        return this.format;
    }

    public void setFormat(CPFormat format) {
        this.format = format;
    }

    public void addAxisListener(final AxisListener listener) {
        listeners.add(listener);
    }

    public void removeAxisListener(final AxisListener listener) {
        // The assert requires the listener to be registered. With assertions disabled, an unknown
        // listener is ignored because List.remove returns false, and only the first of duplicate
        // entries is removed.
        assert listeners.contains(listener);
        listeners.remove(listener);
    }

    /**
     * Listeners must not add or remove axis listeners from inside axisChanged, since the ArrayList
     * iterator would then throw ConcurrentModificationException.
     */
    protected void fireAxisChanged() {
        for (final AxisListener listener : listeners) {
            listener.axisChanged();
        }
    }

    /**
     * Subclasses render an axis position as text; the floor and ceil variants below both end up
     * here unless overridden.
     */
    protected abstract String getFormattedValue(double value);

    @Override
    public String getFormattedFloorValue(double value) {
        return getFormattedValue(value);
    }

    @Override
    public String getFormattedCeilValue(double value) {
        // Goes through getFormattedFloorValue, so a subclass that overrides only the floor variant
        // changes both.
        return getFormattedFloorValue(value);
    }

    /**
     * Hooks two listeners so that both moves of the interval and changes of its bounds reach
     * fireAxisChanged; it does no filtering, which registerInterval adds separately.
     */
    protected void addIntervalListener(final BoundedInterval interval) {
        interval.addBoundedIntervalListener(new BoundedIntervalListener() {
            public final void boundedIntervalChanged(BoundedIntervalEvent event) {
                fireAxisChanged();
            }
        });

        interval.addIntervalListener(new IntervalListener() {
            public final void intervalChanged(IntervalEvent event) {
                fireAxisChanged();
            }
        });
    }

    /**
     * Listens to changes in an interval and applies it to the filter.
     */
    protected void registerInterval(final BoundedInterval interval) {
        // For position changes with a dimension, the range is delegated; without one, the filter
        // is patched from the event's old and new ends.
        interval.addIntervalListener(new IntervalListener() {
            public final void intervalChanged(final IntervalEvent event) {
                if (getDimension() != null) {
                    // At full range the dimension is told filterAll instead of being given a
                    // range.
                    if (interval.isFullRange()) {
                        getDimension().filterAll();
                    } else {
                        final Object from;
                        final Object to;
                        // The lower end becomes a data value through the ceil variant and the
                        // upper end through the floor variant. On an inverted scale the interval's
                        // end is the lower end, so start and end swap.
                        if (!interval.isInvertedScale()) {
                            from = getOriginalCeilValue(interval.getStart());
                            to = getOriginalFloorValue(interval.getEnd());
                        } else {
                            from = getOriginalCeilValue(interval.getEnd());
                            to = getOriginalFloorValue(interval.getStart());
                        }
                        getDimension().filterRange(from, to);
                    }
                } else {
                    // The enclosing model, which iterates its rows and reads their values.
                    final AxisModel<Row, Column> model = AbstractAxisModel.this;

                    double from, to, oldFrom, oldTo;
                    boolean degenerate;
                    double deltaFrom, deltaTo;
                    // from and to are the low and high ends in data order; on an inverted scale
                    // they come from the new end and start.
                    if (!interval.isInvertedScale()) {
                        from = event.getNewStart();
                        to = event.getNewEnd();
                        oldFrom = event.getOldStart();
                        oldTo = event.getOldEnd();
                        // Degenerate means the ends crossed: the old pair was in order and the new
                        // one reversed, or the other way round. The strip logic assumes a fixed
                        // direction, so everything is recomputed instead. When the old ends were
                        // equal, any strict order of the new ends counts.
                        degenerate = (oldFrom <= oldTo) && (from > to) || (oldFrom >= oldTo) && (from < to);
                        // A positive delta means that end moved down. For example, start moving
                        // from 2 to 3 gives deltaFrom = 2 - 3 = -1.
                        deltaFrom = oldFrom - event.getNewStart();
                        deltaTo = oldTo - event.getNewEnd();
                    } else {
                        to = event.getNewStart();
                        from = event.getNewEnd();
                        oldTo = event.getOldStart();
                        oldFrom = event.getOldEnd();
                        degenerate = (oldFrom >= oldTo) && (from < to) || (oldFrom <= oldTo) && (from > to);
                        deltaFrom = oldFrom - event.getNewEnd();
                        deltaTo = oldTo - event.getNewStart();
                    }

                    if (degenerate) {
                        fullProcessing(interval);
                    } else {
                        // A position event that is not degenerate is expected to move at least one
                        // end.
                        assert (deltaFrom != 0 || deltaTo != 0);

                        // ascending tells whether start lies below end in data order, which
                        // decides which strip boundaries are inclusive.
                        final boolean ascending;
                        if (!interval.isInvertedScale()) {
                            ascending = interval.getStart() <= interval.getEnd();
                        } else {
                            ascending = interval.getStart() >= interval.getEnd();
                        }

                        final MutableFilter<Row> filter = model.getFilter();
                        final List<Row> toFilter = new ArrayList<Row>();
                        final List<Row> toUnfilter = new ArrayList<Row>();

                        // Rows with a null value are skipped in the strips and handled after them.
                        if (deltaFrom > 0) {
                            // The lower end moved down, so rows in the newly included strip are
                            // unfiltered if this model hides them. Ascending, start 3 to 2
                            // unfilters rows with 2 <= v <= 3.
                            for (Row row: model) {
                                final Number value;
                                if ((value = model.getValue(row)) != null) {
                                    final double v = value.doubleValue();
                                    boolean filtered = ascending ? (v <= oldFrom && v >= from) : (v <= oldFrom && v > from);
                                    if (filtered) {
                                        if (filter.isFilteredBy(row, model)) {
                                            toUnfilter.add(row);
                                        }
                                    }
                                }
                            }
                        } else if (deltaFrom < 0) {
                            // The lower end moved up, so rows in the strip left behind are hidden
                            // unless already hidden by this model. Ascending, start 2 to 3 hides
                            // rows with 2 <= v < 3.
                            for (Row row: model) {
                                final Number value;
                                if ((value = model.getValue(row)) != null) {
                                    final double v = value.doubleValue();
                                    boolean filtered = ascending ? (v >= oldFrom && v < from) : (v >= oldFrom && v <= from);
                                    if (filtered) {
                                        if (!filter.isFilteredBy(row, model)) {
                                            toFilter.add(row);
                                        }
                                    }
                                }
                            }
                        }

                        // The upper end moved down, so rows between the new and old upper ends are
                        // hidden. Ascending, end 8 to 7 hides 7 < v <= 8.
                        if (deltaTo > 0) {
                            for (Row row: model) {
                                final Number value;
                                if ((value = model.getValue(row)) != null) {
                                    final double v = value.doubleValue();
                                    boolean filtered = ascending ? (v <= oldTo && v > to) : (v <= oldTo && v >= to);
                                    if (filtered) {
                                        if (!filter.isFilteredBy(row, model)) {
                                            toFilter.add(row);
                                        }
                                    }
                                }
                            }
                        } else if (deltaTo < 0) {
                            // The upper end moved up, so the newly included strip is unfiltered.
                            // Ascending, end 7 to 8 shows 7 < v <= 8.
                            for (Row row: model) {
                                final Number value;
                                if ((value = model.getValue(row)) != null) {
                                    final double v = value.doubleValue();
                                    boolean filtered = ascending ? (v > oldTo && v <= to) : (v >= oldTo && v < to);
                                    if (filtered) {
                                        if (filter.isFilteredBy(row, model)) {
                                            toUnfilter.add(row);
                                        }
                                    }
                                }
                            }
                        }

                        // As in fullProcessing, a row with no value is hidden unless the interval
                        // spans the full range.
                        final boolean fullRange = interval.getStart() == interval.getMinimum() && interval.getEnd() == interval.getMaximum();
                        // Comparing isFilteredBy with fullRange selects only rows in the wrong
                        // state. Hidden rows go to toUnfilter at full range; shown rows go to
                        // toFilter otherwise.
                        for (Row row: model) {
                            if (model.getValue(row) == null && filter.isFilteredBy(row, model) == fullRange) {
                                (fullRange ? toUnfilter : toFilter).add(row);
                            }
                        }

                        // Changes go out in at most two batched calls, and an empty list makes no
                        // call at all.
                        if (toFilter.size() > 0) {
                            filter.setFilteredIterable(toFilter, true, model);
                        }
                        if (toUnfilter.size() > 0) {
                            filter.setFilteredIterable(toUnfilter, false, model);
                        }
                    }
                }
            }
        });

        // Bounds changes carry no old positions to compare, so without a dimension the whole
        // filter is recomputed.
        interval.addBoundedIntervalListener(new BoundedIntervalListener() {
            public final void boundedIntervalChanged(final BoundedIntervalEvent event) {
                if (getDimension() != null) {
                    if (interval.isFullRange()) {
                        getDimension().filterAll();
                    } else {
                        final Object from;
                        final Object to;
                        if (!interval.isInvertedScale()) {
                            from = getOriginalCeilValue(interval.getStart());
                            to = getOriginalFloorValue(interval.getEnd());
                        } else {
                            from = getOriginalCeilValue(interval.getEnd());
                            to = getOriginalFloorValue(interval.getStart());
                        }
                        getDimension().filterRange(from, to);
                    }
                } else {
                    fullProcessing(interval);

                }
            }
        });
    }

    @Override
    public MutableProperty<Integer> getBinCount() {
        // Returns null: this base class provides no bin count property.
        return null;
    }

    @Override
    public MutableProperty<BinType> getBinType() {
        // Returns null: this base class provides no bin type property.
        return null;
    }

    /**
     * Recomputes the filter state of every row from the interval as it now stands, queuing only
     * rows whose state must change.
     */
    private void fullProcessing(final BoundedInterval interval) {
        // Full range uses exact double equality with the bounds, so an end that is merely close to
        // a bound does not count.
        final boolean isMinRange = interval.getStart() == interval.getMinimum();
        final boolean isMaxRange = interval.getEnd() == interval.getMaximum();
        final boolean fullRange = isMinRange && isMaxRange;

        // positive is start <= end; together with the scale flag it picks one of four hide rules
        // below.
        boolean positive = interval.getStart() <= interval.getEnd();

        final List<Row> toFilter = new ArrayList<Row>();
        final List<Row> toUnfilter = new ArrayList<Row>();

        final AxisModel<Row, Column> model = this;
        final MutableFilter<Row> filter = getFilter();

        for (Row row: model) {
            final Number value;
            if ((value = model.getValue(row)) != null) {
                final double v = value.doubleValue();
                final boolean shouldBeFiltered;
                // On a normal scale with start <= end, values outside [start, end] are hidden:
                // start 2 and end 5 hide 1 and 6. With start > end, values in [end, start] are
                // hidden.
                if (!interval.isInvertedScale()) {
                    if (positive) {
                        shouldBeFiltered = v < interval.getStart() || v > interval.getEnd();
                    } else {
                        shouldBeFiltered = v <= interval.getStart() && v >= interval.getEnd();
                    }
                } else {
                    // On an inverted scale with start <= end, values inside [start, end] are
                    // hidden. With start > end, values above start or below end are hidden.
                    if (positive) {
                        shouldBeFiltered = (v >= interval.getStart() && v <= interval.getEnd());
                    } else {
                        shouldBeFiltered = v > interval.getStart() || v < interval.getEnd();
                    }
                }
                if (shouldBeFiltered) {
                    if (!filter.isFilteredBy(row, model)) {
                        toFilter.add(row);
                    }
                } else {
                    if (filter.isFilteredBy(row, model)) {
                        toUnfilter.add(row);
                    }
                }
            } else {
                // A row with no value is hidden unless the interval covers the full range.
                final boolean shouldBeFiltered = !fullRange;
                if (shouldBeFiltered) {
                    if (!filter.isFilteredBy(row, model)) {
                        toFilter.add(row);
                    }
                } else {
                    if (filter.isFilteredBy(row, model)) {
                        toUnfilter.add(row);
                    }
                }
            }
        }

        if (toFilter.size() > 0) {
            filter.setFilteredIterable(toFilter, true, model);
        }
        if (toUnfilter.size() > 0) {
            filter.setFilteredIterable(toUnfilter, false, model);
        }

    }
}
