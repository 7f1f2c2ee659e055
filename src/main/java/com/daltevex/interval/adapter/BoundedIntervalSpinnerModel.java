/*
 * Adapts a bounded interval to a Swing number spinner that edits either the interval's start or
 * its end, as chosen by Type. Values, bounds and next or previous values are read straight from
 * the interval. setValue rewrites start and extent so the other edge stays where it was, clamped
 * to the interval's minimum and maximum. A listener on the interval forwards its changes as
 * spinner change events, and the updating flag turns setValue into a no-op while such an event is
 * being fired.
 */
package com.daltevex.interval.adapter;

import com.daltevex.common.interval.IntervalEvent;
import com.daltevex.common.interval.IntervalListener;
import com.daltevex.common.interval.MutableBoundedInterval;

import javax.swing.SpinnerNumberModel;

public class BoundedIntervalSpinnerModel extends SpinnerNumberModel {
    private MutableBoundedInterval interval;
    private Number stepSizeValue;
    private Type valueType;

    public enum Type {
        StartValue, EndValue
    }

    private boolean updating = false;

    public BoundedIntervalSpinnerModel(MutableBoundedInterval interval) {
        this(interval, null);
    }

    public BoundedIntervalSpinnerModel(MutableBoundedInterval interval, Number stepSize) {
        this(interval, stepSize, Type.StartValue);
    }

    /**
     * Leaves the interval unset, so getValue and the next and previous lookups return null until
     * setInterval is called.
     */
    public BoundedIntervalSpinnerModel(Number stepSize, Type type) {
        this.stepSizeValue = stepSize;
        this.valueType = type;
    }

    public BoundedIntervalSpinnerModel(MutableBoundedInterval interval, Number stepSize, Type type) {
        this(stepSize, type);
        this.interval = interval;

        setInterval(interval);
    }

    @Override
    public Object getValue() {
        if (interval != null) {
            switch (valueType) {
                case StartValue:
                    return interval.getStart();
                case EndValue:
                    return interval.getStart() + interval.getExtent();
            }
        }
        return null;
    }

    @Override
    public void setValue(Object value) {
        if (!updating) {
             if (value instanceof Number) {
                 double newStart = 0, newExtent = 0;
                 switch (valueType) {
                     case StartValue:
                         newStart = ((Number) value).doubleValue();
                         // Editing the start keeps the end: with start 10 and extent 20, a value
                         // of 15 gives extent 15, and the end stays at 30.
                         newExtent = interval.getStart() + interval.getExtent() - newStart;
                         break;
                     case EndValue:
                         newStart = interval.getStart();
                         // Editing the end keeps the start, so an end below the start gives a
                         // negative extent, which is reset to 0 below.
                         newExtent = ((Number) value).doubleValue() - newStart;
                         break;
                 }

                 // adjust values if out of min-max range; a clamped start keeps the end in place
                 if (newStart < interval.getMinimum()) {
                     // For example, with minimum 8, start 10, extent 20 and a new start of 5, the
                     // extent of 25 becomes 22 and the start becomes 8.
                     newExtent += newStart - interval.getMinimum();
                     newStart = interval.getMinimum();
                 }
                 if (newStart > interval.getMaximum()) {
                     newExtent += newStart - interval.getMaximum();
                     newStart = interval.getMaximum();
                 }
                 if (newExtent < 0) {
                     newExtent = 0;
                 }
                 if (newStart + newExtent > interval.getMaximum()) {
                     newExtent = interval.getMaximum() - newStart;
                 }

                 interval.setValue(newStart, newExtent);
             } else {
                 throw new IllegalArgumentException();
             }
        }
    }

    @Override
    public Number getStepSize() {
        if (stepSizeValue != null) {
            return stepSizeValue;
        }

        // we automatically set the step size based on the interval's range (min-max)
        double difference = interval.getMaximum() - interval.getMinimum();
        // The int cast truncates toward zero: a range of 250 gives power 2 and a step of 1, while
        // a range of 0.5 gives power 0 and a step of 0.01.
        int power = (int) Math.log10(difference);
        return Math.pow(10, power) / 100;

    }

    @Override
    public void setStepSize(Number stepSizeValue) {
        // Storing the value here overrides the automatic step; SpinnerNumberModel keeps its own
        // copy and fires a change when that copy differs.
        this.stepSizeValue = stepSizeValue.doubleValue();
        super.setStepSize(stepSizeValue);
    }

    @Override
    public Comparable getMinimum() {
        return interval.getMinimum();
    }

    @Override
    public Comparable getMaximum() {
        return interval.getMaximum();
    }

    @Override
    public Object getNextValue() {
        if (interval != null) {
            switch (valueType) {
                case StartValue:
                    return nextValue(interval.getStart());
                case EndValue:
                    return nextValue(interval.getStart() + interval.getExtent());
            }
        }
        return null;
    }

    @Override
    public Object getPreviousValue() {
        if (interval != null) {
            switch (valueType) {
                case StartValue:
                    return previousValue(interval.getStart());
                case EndValue:
                    return previousValue(interval.getStart() + interval.getExtent());
            }
        }
        return null;
    }

    private Object nextValue(double value) {

        // Rounds to the nearest step multiple before stepping: with step 1, 3.4 snaps to 3 and
        // gives 4, and 3.6 snaps to 4 and gives 5; if the result would pass the maximum, the
        // maximum is returned.
        double snapped = Math.round(value / getStepSize().doubleValue()) * getStepSize().doubleValue();
        if (snapped + getStepSize().doubleValue() <= interval.getMaximum()) {
            return snapped + getStepSize().doubleValue();
        } else {
            return interval.getMaximum();
        }
    }

    private Object previousValue(double value) {
        double snapped = Math.round(value / getStepSize().doubleValue()) * getStepSize().doubleValue();
        // Mirrors nextValue, but falls back to the minimum whenever one step down would reach it
        // or go below it.
        if (snapped - getStepSize().doubleValue() > interval.getMinimum()) {
            return snapped - getStepSize().doubleValue();
        } else {
            return interval.getMinimum();
        }
    }

    public void setType(Type type) {
        this.valueType = type;
    }

    /**
     * Setting updating around fireStateChanged stops spinner listeners that react to the event
     * from pushing the value back through setValue.
     */
    private IntervalListener intervalListener = new IntervalListener() {
        public final void intervalChanged(IntervalEvent evt) {
            if (!updating) {
                updating = true;
                fireStateChanged();
            }
            updating = false;
        }
    };

    /**
     * Moves the listener from the previous interval to the new one, then fires a change so that
     * views read the new value.
     */
    public void setInterval(MutableBoundedInterval interval) {
        if (this.interval != null) {
            this.interval.removeIntervalListener(intervalListener);
        }

        this.interval = interval;
        interval.addIntervalListener(intervalListener);

        fireStateChanged();
    }

}
