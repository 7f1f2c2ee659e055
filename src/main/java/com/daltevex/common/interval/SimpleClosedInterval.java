/*
 * Reads are plain field returns, and the containment and overlap tests compare against the stored
 * start and end. Each setter first snapshots the old triple into an event, then writes the new
 * values, completes the event and hands it to the inherited notification. Start and end properties
 * are adapter objects bound to this interval, created on first request.
 */
package com.daltevex.common.interval;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.adapter.IntervalProperty;

import jsinterop.annotations.JsIgnore;
import jsinterop.annotations.JsType;

/**
 * Implementation of the interface {@link Interval}. It stores start, end and extent as fields; the
 * setters keep end equal to start plus extent, and each one fires a single event only when the
 * value actually changes.
 */
@JsType
public class SimpleClosedInterval extends ClosedInterval {

    private double start;
    private double end;
    private double extent;

    /**
     * Created lazily by the property getters and then reused, so repeated calls return the same
     * adapter.
     */
    private IntervalProperty startProperty = null;
    private IntervalProperty endProperty = null;

    public SimpleClosedInterval(double start, double extent) {
        this.start = start;
        this.extent = extent;
        this.end = this.start + this.extent;
    }

    //////////////////////////////////////////////////////////////////////
    // Interval implemented
    //////////////////////////////////////////////////////////////////////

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
    public void setStart(final double start) {
        if (this.start != start) {
            final IntervalEvent intervalEvent = new IntervalEvent(this.start, this.end, this.extent);
            this.start = start;
            // The end stays fixed and the extent follows: start 2 and end 5 moved to start 3 give
            // extent 2.
            this.extent = this.end - this.start;
            intervalEvent.setNewValues(this.start, this.end, this.extent);

            notifyIntervalChanged(intervalEvent);
        }
    }

    @Override
    public void setEnd(final double end) {
        if (this.end != end) {
            final IntervalEvent intervalEvent = new IntervalEvent(this.start, this.end, this.extent);
            this.end = end;
            // The start stays fixed; an end below the start leaves a negative extent and an
            // inverted interval.
            this.extent = this.end - this.start;
            intervalEvent.setNewValues(this.start, this.end, this.extent);

            notifyIntervalChanged(intervalEvent);
        }
    }

    @Override
    public void setExtent(final double extent) {
        if (this.extent != extent) {
            final IntervalEvent intervalEvent = new IntervalEvent(this.start, this.end, this.extent);
            this.extent = extent;
            // Here the start stays fixed and the end moves: start 2 with extent 4 gives end 6.
            this.end = this.start + this.extent;
            intervalEvent.setNewValues(this.start, this.end, this.extent);

            notifyIntervalChanged(intervalEvent);
        }
    }

    @Override
    public void setValue(final double start, final double extent) {
        // A change to either value fires one event covering both, and the end is derived from them
        // afterwards.
        if (this.start != start || this.extent != extent) {
            final IntervalEvent intervalEvent = new IntervalEvent(this.start, this.end, this.extent);
            this.start = start;
            this.extent = extent;
            this.end = this.start + this.extent;
            intervalEvent.setNewValues(this.start, this.end, this.extent);

            notifyIntervalChanged(intervalEvent);
        }
    }

    @Override
    public double getStart() {
        return start;
    }

    @Override
    public double getEnd() {
        return end;
    }

    @Override
    public double getExtent() {
        return extent;
    }

    @Override
    @JsIgnore
    public boolean contains(double value) {
        // Both ends are inclusive. For an inverted interval no value can pass both tests, so every
        // call returns false.
        return start <= value && end >= value;
    }

    @Override
    public boolean containsStartEnd(double start, double end) {
        if (contains(start) && contains(end)) {
            return true;
        }
        return false;
    }

    @Override
    @JsIgnore
    public boolean containsInterval(final Interval interval) {
        if (contains(interval.getStart()) && contains(interval.getEnd())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean overlaps(double start, double end) {
        // Either endpoint given falls inside this interval, or the range encloses it.
        if (!contains(start) && !contains(end) && !(start <= this.start && end >= this.end)) {
            // Example with this interval [2, 5]: range [4, 8] overlaps through its start and [0,
            // 10] by enclosing it, while [6, 8] returns false. Touching counts, since contains is
            // inclusive, so [5, 7] overlaps.
            return false;
        }
        return true;
    }

    @Override
    @JsIgnore
    public boolean overlapsInterval(final Interval interval) {
        if (!overlaps(interval.getStart(), interval.getEnd())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isInverted() {
        if (end < start) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isDegenerate() {
        // Exact comparison, so an extent left tiny by the subtraction in setStart or setEnd counts
        // as not degenerate.
        if (extent == 0.0) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Labels itself ClosedInterval rather than with its own class name.
        return "ClosedInterval{"
                + "start=" + start
                + ", end=" + end
                + ", extent=" + extent
                + '}';
    }

}
