package com.daltevex.common.interval;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.adapter.IntervalProperty;

import jsinterop.annotations.JsIgnore;
import jsinterop.annotations.JsType;

/**
 * A closed interval that stores start, end and extent as fields. The setters keep end equal to
 * start plus extent, and each one fires a single event only when the value actually changes.
 */
@JsType
public class SimpleClosedInterval extends ClosedInterval {
// ------------------------------ FIELDS ------------------------------

    private double startValue;
    private double endValue;
    private double extentValue;
    /**
     * Created on first request and reused, so every caller gets the same adapter.
     */
    private IntervalProperty startProperty = null;
    private IntervalProperty endProperty = null;

// --------------------------- CONSTRUCTORS ---------------------------

    public SimpleClosedInterval(final double start, final double extent) {
        this.startValue = start;
        this.extentValue = extent;
        // End is derived once here: start 2 and extent 3 give end 5. A negative extent gives an
        // inverted interval.
        this.endValue = startValue + extentValue;
    }

// -------------------------- OTHER METHODS --------------------------

    @Override
    public MutableProperty<Double> getStartProperty() {
        if (startProperty == null) {
            startProperty = new IntervalProperty(this, IntervalProperty.Value.Start);
        }
        return startProperty;
    }

    @Override
    public MutableProperty<Double> getEndProperty() {
        if (endProperty == null) {
            endProperty = new IntervalProperty(this, IntervalProperty.Value.End);
        }
        return endProperty;
    }

    @Override
    public void setStart(final double value) {
        if (startValue != value) {
            // Built before the fields change so that it records the prior start, end and extent.
            final IntervalEvent e = new IntervalEvent(startValue, endValue, extentValue);
            startValue = value;
            // Moving the start keeps the end fixed and recomputes the extent: with end 5, a new
            // start of 1 gives extent 4.
            extentValue = endValue - startValue;
            e.a(startValue, endValue, extentValue);
            notifyIntervalChanged(e);
        }
    }

    @Override
    public void setEnd(final double value) {
        if (endValue != value) {
            final IntervalEvent e = new IntervalEvent(startValue, endValue, extentValue);
            endValue = value;
            extentValue = endValue - startValue;
            e.a(startValue, endValue, extentValue);
            notifyIntervalChanged(e);
        }
    }

    @Override
    public void setExtent(final double extent) {
        if (extentValue != extent) {
            final IntervalEvent e = new IntervalEvent(startValue, endValue, extentValue);
            extentValue = extent;
            // Changing the extent moves the end and never the start.
            endValue = startValue + extent;
            e.a(startValue, endValue, extentValue);
            notifyIntervalChanged(e);
        }
    }

    @Override
    public void setValue(final double start, final double extent) {
        // Changing start and extent together fires only one event.
        if (startValue != start || extentValue != extent) {
            final IntervalEvent e = new IntervalEvent(startValue, endValue, extentValue);
            startValue = start;
            extentValue = extent;
            endValue = startValue + extent;
            e.a(startValue, endValue, extentValue);
            notifyIntervalChanged(e);
        }
    }

    @Override
    public double getStart() {
        return startValue;
    }

    @Override
    public double getEnd() {
        return endValue;
    }

    @Override
    public double getExtent() {
        return extentValue;
    }

    @JsIgnore
    @Override
    public boolean contains(final double value) {
        // Both bounds are inclusive. When the interval is inverted (end below start), no value
        // matches.
        if (startValue <= value && endValue >= value) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean containsStartEnd(final double start, final double end) {
        if (contains(start) && contains(end)) {
            return true;
        } else {
            return false;
        }
    }

    @JsIgnore
    @Override
    public boolean containsInterval(final Interval interval) {
        if (contains(interval.getStart()) && contains(interval.getEnd())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean overlaps(final double start, final double end) {
        if (contains(start) || contains(end)) {
            return true;
        } else {
            return false;
        }
    }

    @JsIgnore
    @Override
    public boolean overlapsInterval(final Interval interval) {
        if (contains(interval.getStart()) || contains(interval.getEnd())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isInverted() {
        if (endValue < startValue) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isDegenerate() {
        // This is an exact comparison, so a tiny nonzero extent left by floating-point arithmetic
        // does not count as degenerate.
        if (extentValue == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "ClosedInterval{" +
                "start=" + startValue +
                ", end=" + endValue +
                ", extent=" + extentValue +
                '}';
    }
}
