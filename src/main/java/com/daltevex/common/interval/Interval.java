package com.daltevex.common.interval;

/**
 * A range of doubles from start to end; the extent is end minus start.
 */
public interface Interval {

    double getStart();

    double getEnd();

    /**
     * Negative when the interval is inverted.
     */
    double getExtent();

    /**
     * True when the value lies between start and end, both included.
     */
    boolean contains(double value);

    /**
     * Both ends are included, so a range equal to this interval is contained.
     */
    boolean containsStartEnd(double start, double end);

    boolean containsInterval(Interval interval);

    /**
     * True when the range from start to end shares at least one value with this interval.
     */
    boolean overlaps(double start, double end);

    boolean overlapsInterval(Interval interval);

    /**
     * True when the extent is 0.
     */
    boolean isDegenerate();

    /**
     * True when the end lies below the start.
     */
    boolean isInverted();

    void addIntervalListener(IntervalListener listener);

    /**
     * The interval holds the listener only weakly, so the caller must keep it reachable.
     */
    void addWeakIntervalListener(IntervalListener listener);

    void removeIntervalListener(IntervalListener listener);
}
