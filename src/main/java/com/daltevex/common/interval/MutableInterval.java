package com.daltevex.common.interval;

import com.daltevex.common.properties.MutableProperty;

/**
 * An interval that can be changed; each change fires one {@link IntervalEvent}.
 */
public interface MutableInterval extends Interval {

    void setStart(double start);

    void setEnd(double end);

    /**
     * As the extent is end minus start, a negative value makes the interval inverted.
     */
    void setExtent(double extent);

    /**
     * Sets start and extent together.
     */
    void setValue(double start, double extent);

    MutableProperty<Double> getStartProperty();

    MutableProperty<Double> getEndProperty();
}
