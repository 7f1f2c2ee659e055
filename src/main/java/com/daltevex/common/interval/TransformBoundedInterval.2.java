package com.daltevex.common.interval;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.scale.Transform;

/**
 * An {@link Transform}-decorated {@link MutableBoundedInterval}.
 */
public class TransformBoundedInterval extends AbstractBoundedInterval implements MutableBoundedInterval {
// ------------------------------ FIELDS ------------------------------

    private final MutableBoundedInterval interval;
    /**
     * When null, transform and inverse return values unchanged.
     */
    private final MutableProperty<Transform> scale;

    /**
     * Re-fires changes of the wrapped interval in transformed coordinates. The extent is
     * recomputed from the transformed ends, because a nonlinear transform does not map extents
     * directly.
     */
    private final IntervalListener intervalListener = new IntervalListener() {
        /**
         * Notifies the listener if the local interval was changed.
         *
         * @param e an {@link IntervalEvent} that describes the change
         */
        @Override
        public final void intervalChanged(final IntervalEvent e) {
            {
                double start = transform(e.getOldStart());
                double end = transform(e.getOldEnd());
                IntervalEvent event = new IntervalEvent(start, end, end - start);
                start = transform(e.getNewStart());
                end = transform(e.getNewEnd());
                event.a(start, end, end - start);
                notifyIntervalChanged(event);
            }
        }
    };
    private final PropertyListener<Transform> scaleListener = new PropertyListener<Transform>() {
        /**
         * Notifies the listener if the property value has changed.
         *
         * @param e an {@link PropertyEvent} describing the change
         */
        @Override
        public final void propertyChanged(PropertyEvent<Transform> e) {
            // A new transform changes every visible value. The event's numbers carry no old or new
            // values, so listeners must re-read the interval.
            notifyBoundedIntervalChanged(new BoundedIntervalEvent(0, 0, 0, 0));
        }
    };

    private final BoundedIntervalListener boundedListener = new BoundedIntervalListener() {
        /**
         * Notifies the listener if the bounded interval was changed.
         *
         * @param e an {@link BoundedIntervalEvent} that describes the change
         */
        @Override
        public final void boundedIntervalChanged(BoundedIntervalEvent e) {
            notifyBoundedIntervalChanged(e);
        }
    };

// -------------------------- HELPER METHODS --------------------------

    private double transform(final double value) {
        if (scale != null) {
            // The transform must return a Double for a double input, or this cast fails.
            return (Double) scale.getValue().getTransform().apply(value);
        } else {
            return value;
        }
    }

    private double inverse(final double value) {
        if (scale != null) {
            return (Double) scale.getValue().getInverse().apply(value);
        } else {
            return value;
        }
    }

// --------------------------- CONSTRUCTORS ---------------------------

    public TransformBoundedInterval(MutableBoundedInterval interval, MutableProperty<Transform> scale) {
        this.scale = scale;
        this.interval = interval;
        // These are weak registrations, so the wrapped interval and scale do not keep this wrapper
        // alive. The listener fields hold the strong references and must stay fields.
        this.interval.addWeakIntervalListener(intervalListener);
        this.scale.addWeakPropertyListener(scaleListener);
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface BoundedInterval ---------------------

    public void setMinMax(double min, double max) {
        throw new UnsupportedOperationException();
    }

    public void setMinMaxExtent(final double min, final double max, final double minExtent, final double maxExtent) {
        throw new UnsupportedOperationException();
    }


// --------------------- Interface Interval ---------------------

    public void setStart(final double start) {
        // Converts from transformed to underlying coordinates before delegating.
        interval.setStart(inverse(start));
        assert getExtent() >= getMinimumExtent() : start + ": " + getExtent() + " " + getMinimumExtent();
    }

    public void setEnd(final double end) {
        interval.setEnd(inverse(end));
        assert getExtent() >= getMinimumExtent();
    }

    public void setExtent(final double extent) {
        final double start = interval.getStart();
        // The extent is added in transformed space and then mapped back. With a log10 transform,
        // start 10 and extent 1 give an underlying end of 100, so the underlying extent is 90.
        interval.setExtent(inverse(transform(start) + extent) - start);
        assert getExtent() >= getMinimumExtent();
    }

    public void setValue(final double start, final double extent) {
        final double interalStart = inverse(start);
        // Both ends are inverted separately, because inverting an extent alone has no meaning
        // under a nonlinear transform.
        final double internalEnd = inverse(start + extent);
        interval.setValue(interalStart, internalEnd - interalStart);
    }

    public MutableProperty<Double> getStartProperty() {
        throw new UnsupportedOperationException();
    }
    public MutableProperty<Double> getEndProperty() {
        throw new UnsupportedOperationException();
    }

    public double getStart() {
        return transform(interval.getStart());
    }

    public double getEnd() {
        return transform(interval.getEnd());
    }

    public double getExtent() {
        // Measured between the transformed ends, not as the transform of the underlying extent.
        return getEnd() - getStart();
    }

    public boolean contains(double value) {
        return interval.contains(inverse(value));
    }

    public boolean containsStartEnd(final double start, final double end) {
        return interval.containsStartEnd(inverse(start), inverse(end));
    }

    public boolean containsInterval(final Interval interval) {
        throw new UnsupportedOperationException();
    }

    public boolean overlaps(final double start, final double end) {
        return interval.overlaps(inverse(start), inverse(end));
    }

    public boolean overlapsInterval(final Interval interval) {
        throw new UnsupportedOperationException();
    }

    public boolean isDegenerate() {
        if (getExtent() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isInverted() {
        if (getEnd() < getStart()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isInvertedScale() {
        // Compares the transformed bounds, so a decreasing transform reports an inverted scale
        // even when the underlying bounds ascend.
        if (getMinimum() > getMaximum()) {
            return true;
        } else {
            return false;
        }
    }

// --------------------- Interface BoundedInterval ---------------------

    public void setMinimum(double minimum) {
        throw new UnsupportedOperationException();
    }

    public void setMaximum(double maximum) {
        throw new UnsupportedOperationException();
    }

    public double getMinimum() {
        return transform(interval.getMinimum());
    }

    public double getMaximum() {
        return transform(interval.getMaximum());
    }

    public void setMinimumExtent(final double minimumExtent) {
        System.err.println("Operation TransformBoundedInterval:setMinimumExtent not supported");
    }

    public void setMaximumExtent(final double maximumExtent) {
        throw new UnsupportedOperationException();
    }

    public double getMinimumExtent() {
        // Measured from the minimum bound, because under a nonlinear transform the result depends
        // on the position. With log10, minimum 1 and minimum extent 9 give 1 - 0 = 1.
        return transform(interval.getMinimum() + interval.getMinimumExtent()) - transform(interval.getMinimum());
    }

    public double getMaximumExtent() {
        return transform(interval.getMinimum() + interval.getMaximumExtent()) - transform(interval.getMinimum());
    }

    public void reset() {
        interval.reset();
    }

// -------------------------- OTHER METHODS --------------------------

    public String toString() {
        return "TransformBoundedInterval{" +
                "start=" + interval.getStart() +
                ", getStart()=" + getStart() +
                ", end=" + interval.getEnd() +
                ", getEnd()=" + getEnd() +
                ", extent=" + interval.getExtent() +
                ", getExtent()=" + getExtent() +
                ", getMinimum()=" + getMinimum() +
                ", getMaxmimum()=" + getMaximum() +
                ", getMinimumExtent()=" + getMinimumExtent() +
                ", getMaximumExtent()=" + getMaximumExtent() +
                ", isDegenerate()=" + isDegenerate() +
                ", isInverted()=" + isInverted() +
                ", isInvertedScale()=" + isInvertedScale() +
                '}';
    }
}
