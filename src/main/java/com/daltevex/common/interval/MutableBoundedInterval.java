package com.daltevex.common.interval;

/**
 * A bounded interval whose values and bounds can be changed; bound changes fire a
 * {@link BoundedIntervalEvent}.
 */
public interface MutableBoundedInterval extends BoundedInterval, MutableInterval {

    void setMinimum(double minimum);

    void setMaximum(double maximum);

    void setMinMax(double minimum, double maximum);

    void setMinimumExtent(double minimumExtent);

    /**
     * For bounds 0..10 with maximum extent 4, reset then gives 0..4.
     */
    void setMaximumExtent(double maximumExtent);

    /**
     * Same argument order as BoundedIntervalEvent: minimum, maximum, minimum extent, maximum
     * extent.
     */
    void setMinMaxExtent(double minimum, double maximum, double minimumExtent, double maximumExtent);

    /**
     * Moves the interval back to start at the minimum with the largest allowed extent.
     */
    void reset();
}
