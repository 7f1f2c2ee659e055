package com.daltevex.common.interval;

/**
 * A listener for changes of an interval's start, end or extent.
 */
public interface IntervalListener {

    /**
     * Called once for each change, as MutableInterval fires one event per change.
     */
    void intervalChanged(IntervalEvent event);
}
