/*
 * Wraps a mutable interval and adds bounds to it: a minimum and maximum for its position, plus a
 * minimum and maximum extent. Position reads and writes go straight to the wrapped interval, and
 * so do containment and overlap checks. The four bounds live in this object and change only
 * through the bound setters, each of which fires one bounded-interval event with old and new
 * values when something changes. Changes made on the wrapped interval, directly or through this
 * object, reach this object's listeners through a forwarding listener registered in the
 * constructor.
 */
package com.daltevex.common.interval;

import com.daltevex.common.properties.MutableProperty;

public class SimpleBoundedInterval extends AbstractBoundedInterval implements MutableBoundedInterval {

    /**
     * Holds the actual start, end and extent; this object stores only the bounds around it.
     */
    private final MutableInterval interval;

    private double minimum;
    private double maximum;
    /**
     * Starts at zero; only setMinimumExtent and setMinMaxExtent change it, and the other bound
     * setters leave it alone.
     */
    private double minimumExtent;
    /**
     * Recomputed as maximum minus minimum by setMinimum, setMaximum and setMinMax, so a value set
     * through setMaximumExtent lasts only until the next such call; setMinMaxExtent is the one
     * place it is taken as given.
     */
    private double maximumExtent;

    /**
     * Bounds equal the interval itself: start 2 and extent 3 give minimum 2, maximum 5 and maximum
     * extent 3.
     */
    public SimpleBoundedInterval(double start, double extent) {
        this(start, extent, start, start + extent);
    }

    /**
     * Places the interval from value up to maximum: value 4, minimum 0 and maximum 10 give start
     * 4, extent 6 and maximum extent 10.
     */
    public SimpleBoundedInterval(double value, double minimum, double maximum) {
        this(value, maximum - value, minimum, maximum);
    }

    public SimpleBoundedInterval(double start, double extent, double minimum, double maximum) {
        this(new SimpleClosedInterval(start, extent), minimum, maximum);
    }

    public SimpleBoundedInterval(final MutableInterval interval, double minimum, double maximum) {
        this.interval = interval;
        this.minimum = minimum;
        this.maximum = maximum;
        this.minimumExtent = 0;
        this.maximumExtent = maximum - minimum;

        // The listener field is already set here, because instance field initializers run before
        // the constructor body whatever their position in the class. Keeping it in a field keeps
        // the weakly registered listener reachable for as long as this object is.
        this.interval.addWeakIntervalListener(intervalListener);
    }

    //////////////////////////////////////////////////////////////////////
    // Interval ... delegate
    //////////////////////////////////////////////////////////////////////

    @Override
    public void setStart(double start) {
        interval.setStart(start);
        // Checked only when assertions are enabled; the start is written either way, and nothing
        // here clamps it to the bounds.
        assert getExtent() >= minimumExtent : start + ": " + getExtent() + " " + minimumExtent;
    }

    @Override
    public void setEnd(double end) {
        interval.setEnd(end);
        assert getExtent() >= minimumExtent;
    }

    @Override
    public void setExtent(double extent) {
        interval.setExtent(extent);
        assert getExtent() >= minimumExtent;
    }

    @Override
    public void setValue(double start, double extent) {
        interval.setValue(start, extent);
    }

    @Override
    public MutableProperty<Double> getStartProperty() {
        // Returns the wrapped interval's own property, so anything bound to it observes the inner
        // interval directly.
        return interval.getStartProperty();
    }

    @Override
    public MutableProperty<Double> getEndProperty() {
        return interval.getEndProperty();
    }

    @Override
    public double getStart() {
        return interval.getStart();
    }

    @Override
    public double getEnd() {
        return interval.getEnd();
    }

    @Override
    public double getExtent() {
        return interval.getExtent();
    }

    @Override
    public boolean contains(double value) {
        return interval.contains(value);
    }

    @Override
    public boolean containsStartEnd(double start, double end) {
        return interval.containsStartEnd(start, end);
    }

    @Override
    public boolean containsInterval(Interval compareInterval) {
        return interval.containsInterval(compareInterval);
    }

    @Override
    public boolean overlaps(double start, double end) {
        return interval.overlaps(start, end);
    }

    @Override
    public boolean overlapsInterval(Interval compareInterval) {
        return interval.overlapsInterval(compareInterval);
    }

    @Override
    public boolean isDegenerate() {
        return interval.isDegenerate();
    }

    @Override
    public boolean isInverted() {
        return interval.isInverted();
    }

    @Override
    public boolean isInvertedScale() {
        // When this is true, maximum minus minimum is negative, and so is the maximum extent those
        // setters recompute from it: minimum 10 and maximum 0 give -10.
        if (getMinimum() > getMaximum()) {
            return true;
        }
        return false;
    }

    @Override
    public void setMinimum(double minimum) {
        if (this.minimum != minimum) {
            // The event is built from the old values before any field changes and completed
            // afterwards, so listeners see both states.
            final BoundedIntervalEvent boundedIntervalEvent =
                    new BoundedIntervalEvent(this.minimum, this.maximum, this.minimumExtent, this.maximumExtent);
            this.minimum = minimum;
            // Also resets the maximum extent from the new bounds: minimum 0 and maximum 10 moved
            // to minimum 2 give maximum extent 8. The wrapped interval is left where it is, even
            // if it now lies outside the bounds.
            this.maximumExtent = maximum - this.minimum;
            boundedIntervalEvent.setNewValues(this.minimum, this.maximum, this.minimumExtent, this.maximumExtent);

            notifyBoundedIntervalChanged(boundedIntervalEvent);
        }
    }

    @Override
    public void setMaximum(double maximum) {
        if (this.maximum != maximum) {
            final BoundedIntervalEvent boundedIntervalEvent =
                    new BoundedIntervalEvent(this.minimum, this.maximum, this.minimumExtent, this.maximumExtent);
            this.maximum = maximum;
            this.maximumExtent = this.maximum - minimum;
            boundedIntervalEvent.setNewValues(this.minimum, this.maximum, this.minimumExtent, this.maximumExtent);

            notifyBoundedIntervalChanged(boundedIntervalEvent);
        }
    }

    @Override
    public double getMinimum() {
        return minimum;
    }

    @Override
    public double getMaximum() {
        return maximum;
    }

    @Override
    public void setMinMax(double minimum, double maximum) {
        // One event covers both bounds, so listeners never see the state between the two
        // assignments.
        if (this.minimum != minimum || this.maximum != maximum) {
            final BoundedIntervalEvent boundedIntervalEvent =
                    new BoundedIntervalEvent(this.minimum, this.maximum, this.minimumExtent, this.maximumExtent);
            this.minimum = minimum;
            this.maximum = maximum;
            this.maximumExtent = maximum - minimum;
            boundedIntervalEvent.setNewValues(this.minimum, this.maximum, this.minimumExtent, this.maximumExtent);

            notifyBoundedIntervalChanged(boundedIntervalEvent);
        }
    }

    @Override
    public void setMinimumExtent(double minimumExtent) {
        if (this.minimumExtent != minimumExtent) {
            final BoundedIntervalEvent boundedIntervalEvent =
                    new BoundedIntervalEvent(this.minimum, this.maximum, this.minimumExtent, this.maximumExtent);
            this.minimumExtent = minimumExtent;
            boundedIntervalEvent.setNewValues(this.minimum, this.maximum, this.minimumExtent, this.maximumExtent);

            notifyBoundedIntervalChanged(boundedIntervalEvent);
        }
    }

    @Override
    public void setMaximumExtent(double maximumExtent) {
        if (this.maximumExtent != maximumExtent) {
            final BoundedIntervalEvent boundedIntervalEvent =
                    new BoundedIntervalEvent(this.minimum, this.maximum, this.minimumExtent, this.maximumExtent);
            this.maximumExtent = maximumExtent;
            boundedIntervalEvent.setNewValues(this.minimum, this.maximum, this.minimumExtent, this.maximumExtent);

            notifyBoundedIntervalChanged(boundedIntervalEvent);
        }
    }

    @Override
    public void setMinMaxExtent(double minimum, double maximum, double minimumExtent, double maximumExtent) {
        if (this.minimum != minimum || this.maximum != maximum
                || this.minimumExtent != minimumExtent || this.maximumExtent != maximumExtent) {
            final BoundedIntervalEvent boundedIntervalEvent =
                    new BoundedIntervalEvent(this.minimum, this.maximum, this.minimumExtent, this.maximumExtent);
            // All four values are stored as given, so afterwards the maximum extent need not equal
            // maximum minus minimum.
            this.minimum = minimum;
            this.maximum = maximum;
            this.minimumExtent = minimumExtent;
            this.maximumExtent = maximumExtent;
            boundedIntervalEvent.setNewValues(this.minimum, this.maximum, this.minimumExtent, this.maximumExtent);

            notifyBoundedIntervalChanged(boundedIntervalEvent);
        }
    }

    @Override
    public double getMinimumExtent() {
        return minimumExtent;
    }

    @Override
    public double getMaximumExtent() {
        return maximumExtent;
    }

    @Override
    public void reset() {
        // Moves the interval to the minimum with the maximum extent, cut off at the maximum:
        // minimum 0, maximum 10 and maximum extent 4 give [0, 4], while a maximum extent of 20
        // gives [0, 10]. It goes through setValue, so one interval event fires if anything moved.
        setValue(getMinimum(), Math.min(getMinimum() + getMaximumExtent(), getMaximum()) - getMinimum());
    }

    @Override
    public String toString() {
        return "SimpleBoundedInterval{"
                + "start=" + interval.getStart()
                + ", end=" + interval.getEnd()
                + ", extent=" + interval.getExtent()
                + ", minimum=" + minimum
                + ", maximum=" + maximum
                + ", minimumExtent=" + minimumExtent
                + ", maximumExtent=" + maximumExtent
                + '}';
    }

    /**
     * Forwards changes of the wrapped interval to the listeners of this interval.
     */
    private final IntervalListener intervalListener = new IntervalListener() {
        @Override
        public final void intervalChanged(final IntervalEvent intervalEvent) {
            // Passes the wrapped interval's event on as is; its values are also this object's
            // positions, since positions here belong to the wrapped interval.
            notifyIntervalChanged(intervalEvent);
        }
    };

}
