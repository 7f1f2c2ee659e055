package com.daltevex.common.interval;

/**
 * An interval with bounds for its values (minimum, maximum) and for its extent.
 */
public interface BoundedInterval extends Interval {

    /**
     * With an inverted scale the minimum exceeds the maximum, so don't assume minimum <= maximum.
     */
    double getMinimum();

    double getMaximum();

    double getMinimumExtent();

    /**
     * Pairs with getMinimumExtent to bound the extent; reset uses it as the new extent.
     */
    double getMaximumExtent();

    /**
     * True when the minimum lies above the maximum.
     */
    boolean isInvertedScale();

    /**
     * True when the interval spans the whole range between the bounds.
     */
    boolean isFullRange();

    void addBoundedIntervalListener(BoundedIntervalListener listener);

    /**
     * The interval holds the listener only weakly, so the caller must keep it reachable.
     */
    void addWeakBoundedIntervalListener(BoundedIntervalListener listener);

    void removeBoundedIntervalListener(BoundedIntervalListener listener);

    void removeBoundedIntervalListeners();
}
