package com.daltevex.common.interval;

/**
 * A listener for changes of a bounded interval's bounds.
 */
public interface BoundedIntervalListener {

    /**
     * The event carries both the old and the new bounds and extents.
     */
    void boundedIntervalChanged(BoundedIntervalEvent event);
}
