/*
 * Shows a wrapped bounded interval in transformed coordinates. Getters map stored values forward
 * through the current transform, while setters and tests map incoming values back through its
 * inverse before they reach the wrapped interval. The bounds are read-only through this view:
 * their setters throw, except setMinimumExtent, which only writes a message to standard error.
 * Interval events from the wrapped object are re-expressed in transformed values and bound events
 * are forwarded as they are. Replacing the transform fires a bounded event so listeners can
 * re-read everything.
 */
package com.daltevex.common.interval;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.scale.Transform;

public class TransformBoundedInterval extends AbstractBoundedInterval implements MutableBoundedInterval {

    /**
     * Holds the stored, untransformed values; this class keeps no position or bounds of its own.
     */
    private final MutableBoundedInterval interval;

    /**
     * When null, values pass unchanged in both directions.
     */
    private final MutableProperty<Transform> scale;

    //////////////////////////////////////////////////////////////////////
    // Helper to convert values from and to absolutely values
    //////////////////////////////////////////////////////////////////////

    private double toScale(double value) {
        // A null scale property means the identity mapping.
        if (scale != null) {
            // The transform is fetched from the property on every call, so a newly set transform
            // takes effect at once. With a transform that doubles values, a stored start of 3
            // reads as 6.
            return scale.getValue().getTransform().apply(value);
        }
        return value;
    }

    private double fromScale(double value) {
        if (scale != null) {
            return scale.getValue().getInverse().apply(value);
        }
        return value;
    }

    ///////////////////////////////////////////////////////////////////////

    public TransformBoundedInterval(final MutableBoundedInterval interval, final MutableProperty<Transform> scale) {
        this.scale = scale;

        this.interval = interval;
        // The listener fields are already set here, because instance field initializers run before
        // the constructor body.
        this.interval.addWeakIntervalListener(intervalListener);
        this.interval.addWeakBoundedIntervalListener(boundedIntervalListener);
        // The listeners are registered weakly, so they are held in fields to keep them alive
        // alongside this object.
        if (this.scale != null) {
            // With no scale property there is nothing to observe, so no property listener is
            // registered.
            this.scale.addWeakPropertyListener(propertyListener);
        }
    }

    //////////////////////////////////////////////////////////////////////
    // Interval ... delegate
    //////////////////////////////////////////////////////////////////////

    @Override
    public void setStart(double start) {
        interval.setStart(fromScale(start));
        // Compares the transformed extent with the transformed minimum extent, and only when
        // assertions are enabled.
        assert getExtent() >= getMinimumExtent() : start + ": " + getExtent() + " " + getMinimumExtent();
    }

    @Override
    public void setEnd(double end) {
        interval.setEnd(fromScale(end));
        assert getExtent() >= getMinimumExtent();
    }

    @Override
    public void setExtent(double extent) {
        // Extents don't map through the transform directly, so the end is built in transformed
        // space and converted back. With a doubling transform and stored start 3, setExtent(4)
        // gives transformed end 10, stored end 5 and stored extent 2.
        interval.setExtent(fromScale(toScale(interval.getStart()) + extent) - interval.getStart());
        assert getExtent() >= getMinimumExtent();
    }

    @Override
    public void setValue(double start, double extent) {
        double myStart = fromScale(start);
        // Same conversion as setExtent, but from the given start: setValue(6, 4) under doubling
        // stores start 3 and extent 2.
        interval.setValue(myStart, fromScale(start + extent) - myStart);
    }

    @Override
    public MutableProperty<Double> getStartProperty() {
        throw new UnsupportedOperationException();
    }

    @Override
    public MutableProperty<Double> getEndProperty() {
        throw new UnsupportedOperationException();
    }

    @Override
    public double getStart() {
        return toScale(interval.getStart());
    }

    @Override
    public double getEnd() {
        return toScale(interval.getEnd());
    }

    @Override
    public double getExtent() {
        // Measured between transformed endpoints: under a transform that adds 10, stored [3, 5]
        // reads as [13, 15] with extent 2, while transforming the stored extent would give 12.
        return getEnd() - getStart();
    }

    @Override
    public boolean contains(final double value) {
        return interval.contains(fromScale(value));
    }

    @Override
    public boolean containsStartEnd(double start, double end) {
        return interval.containsStartEnd(fromScale(start), fromScale(end));
    }

    @Override
    public boolean containsInterval(final Interval interval) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean overlaps(double start, double end) {
        return interval.overlaps(fromScale(start), fromScale(end));
    }

    @Override
    public boolean overlapsInterval(final Interval interval) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isDegenerate() {
        if (getExtent() == 0.0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isInverted() {
        // Uses transformed endpoints, so a decreasing transform can make this view inverted while
        // the stored interval is not.
        if (getEnd() < getStart()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isInvertedScale() {
        if (getMinimum() > getMaximum()) {
            return true;
        }
        return false;
    }

    @Override
    public void setMinimum(double minimum) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setMaximum(double maximum) {
        throw new UnsupportedOperationException();
    }

    @Override
    public double getMinimum() {
        return toScale(interval.getMinimum());
    }

    @Override
    public double getMaximum() {
        return toScale(interval.getMaximum());
    }

    @Override
    public void setMinMax(double minimum, double maximum) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setMinimumExtent(double minimumExtent) {
        // Leaves the minimum extent unchanged instead of throwing like the other bound setters.
        System.err.println("Operation TransformBoundedInterval:setMinimumExtent not supported");
    }

    @Override
    public void setMaximumExtent(double maximumExtent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setMinMaxExtent(double minimum, double maximum, double minimumExtent, double maximumExtent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public double getMinimumExtent() {
        // Measured from the minimum: under doubling, minimum 1 and minimum extent 2 give
        // toScale(3) - toScale(1) = 6 - 2 = 4. For a nonlinear transform, the same stored extent
        // would measure differently elsewhere in the range.
        return toScale(interval.getMinimum() + interval.getMinimumExtent()) - toScale(interval.getMinimum());
    }

    @Override
    public double getMaximumExtent() {
        return toScale(interval.getMinimum() + interval.getMaximumExtent()) - toScale(interval.getMinimum());
    }

    @Override
    public void reset() {
        // The wrapped interval resets in stored values; its interval event then reaches this
        // object's listeners, converted by the forwarding listener.
        interval.reset();
    }

    @Override
    public String toString() {
        // Prints the raw stored values next to the transformed ones for comparison.
        return "TransformBoundedInterval{" +
                "start=" + interval.getStart() +
                ", getStart()=" + getStart() +
                ", end=" + interval.getEnd() +
                ", getEnd()=" + getEnd() +
                ", extent=" + interval.getExtent() +
                ", getExtent()=" + getExtent() +
                ", getMinimum()=" + getMinimum() +
                ", getMaximum()=" + getMaximum() +
                ", getMinimumExtent()=" + getMinimumExtent() +
                ", getMaximumExtent()=" + getMaximumExtent() +
                ", isDegenerate()=" + isDegenerate() +
                ", isInverted()=" + isInverted() +
                ", isInvertedScale()=" + isInvertedScale() +
                '}';
    }

    //////////////////////////////////////////////////////////////////////
    // Listeners
    //////////////////////////////////////////////////////////////////////

    /**
     * Converts changes of the wrapped interval into scaled values and forwards them to the listeners.
     */
    private final IntervalListener intervalListener = new IntervalListener() {
        @Override
        public final void intervalChanged(final IntervalEvent intervalEvent) {
            // Convert to my values
            double myOldStart = toScale(intervalEvent.getOldStart());
            double myOldEnd = toScale(intervalEvent.getOldEnd());
            // Extents are taken as differences of transformed endpoints, matching getExtent; the
            // wrapped event's own extents are not used.
            IntervalEvent myIntervalEvent = new IntervalEvent(myOldStart, myOldEnd, myOldEnd - myOldStart);
            double myNewStart = toScale(intervalEvent.getNewStart());
            double myNewEnd = toScale(intervalEvent.getNewEnd());
            myIntervalEvent.setNewValues(myNewStart, myNewEnd, myNewEnd - myNewStart);

            notifyIntervalChanged(myIntervalEvent);
        }
    };

    private final PropertyListener<Transform> propertyListener = new PropertyListener<Transform>() {
        @Override
        public final void propertyChanged(final PropertyEvent<Transform> propertyEvent) {
            // The event carries zeros for every old and new value; it only signals that all
            // transformed values may have changed and must be read again.
            notifyBoundedIntervalChanged(new BoundedIntervalEvent(0, 0, 0, 0));
        }
    };

    /**
     * Forwards bound changes of the wrapped interval; the event carries its unscaled bounds.
     */
    private final BoundedIntervalListener boundedIntervalListener = new BoundedIntervalListener() {
        @Override
        public final void boundedIntervalChanged(final BoundedIntervalEvent boundedIntervalEvent) {
            notifyBoundedIntervalChanged(boundedIntervalEvent);
        }
    };

}
