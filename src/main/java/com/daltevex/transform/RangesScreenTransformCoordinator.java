/*
 * Keeps the zoom of two bounded intervals in step. When either interval's extent changes, the
 * other is resized so it shows the same fraction of its maximum extent, keeping its centre where
 * the bounds allow. The shared updating flag stops the adjustment made to one interval from firing
 * back into the other listener. setRanges detaches both listeners from the old intervals and
 * attaches them to the new ones, skipping any null.
 */
package com.daltevex.transform;

import com.daltevex.common.interval.IntervalEvent;
import com.daltevex.common.interval.IntervalListener;
import com.daltevex.common.interval.MutableBoundedInterval;

public class RangesScreenTransformCoordinator {

    private MutableBoundedInterval xInterval;
    private MutableBoundedInterval yInterval;
    boolean updating = false;

    private IntervalListener xListener = new IntervalListener() {
        public final void intervalChanged(IntervalEvent event) {
            if (!updating) {
                updating = true;
                // Moving an interval without resizing it leaves the other alone. With x at extent
                // 25 of maximum 100, a y at extent 80 of maximum 200 gets delta 30 and shrinks to
                // 50.
                if (event.getNewExtent() != event.getOldExtent()) {
                    double xFit = xInterval.getExtent() / xInterval.getMaximumExtent();
                    double yDelta = yInterval.getExtent() - yInterval.getMaximumExtent() * xFit;
                    adjustInterval(yInterval, yDelta);
                }
                updating = false;
            }
        }
    };

    /**
     * Same as xListener with the roles of the two intervals swapped.
     */
    private IntervalListener yListener = new IntervalListener() {
        public final void intervalChanged(IntervalEvent event) {
            if (!updating) {
                updating = true;
                if (event.getNewExtent() != event.getOldExtent()) {
                    double yFit = yInterval.getExtent() / yInterval.getMaximumExtent();
                    double xDelta = xInterval.getExtent() - xInterval.getMaximumExtent() * yFit;
                    adjustInterval(xInterval, xDelta);
                }
                updating = false;
            }
        }
    };

    public RangesScreenTransformCoordinator(MutableBoundedInterval x, MutableBoundedInterval y) {
        this.xInterval = x;
        this.yInterval = y;
        xInterval.addIntervalListener(xListener);
        yInterval.addIntervalListener(yListener);
    }

    private static void adjustInterval(MutableBoundedInterval interval, double delta) {
        // A zero maximum extent makes the fit 0/0, which is NaN; a delta of 0 leaves the extent
        // unchanged apart from clamping.
        if (Double.isNaN(delta)) {
            delta = 0;
        }
        // Shrinking by delta and moving the start by half of it keeps the centre: start 10, extent
        // 40 and delta 20 give start 20 and extent 20, with the centre still at 30.
        double start = interval.getStart() + delta / 2;
        double extent = interval.getExtent() - delta;

        if (start < interval.getMinimum()) {
            start = interval.getMinimum();
        }

        // The extent is capped before the end check, so a window pushed past the maximum slides
        // back to end exactly at it.
        if (extent > interval.getMaximumExtent()) {
            extent = interval.getMaximumExtent();
        }
        if (start + extent > interval.getMaximum()) {
            start = interval.getMaximum() - extent;
        }

        interval.setValue(start, extent);
    }

    public void setRanges(MutableBoundedInterval xInterval, MutableBoundedInterval yInterval) {
        if (this.xInterval != null) {
            this.xInterval.removeIntervalListener(xListener);
        }
        this.xInterval = xInterval;
        if (this.xInterval != null) {
            this.xInterval.addIntervalListener(xListener);
        }
        if (this.yInterval != null) {
            this.yInterval.removeIntervalListener(yListener);
        }
        this.yInterval = yInterval;
        if (this.yInterval != null) {
            this.yInterval.addIntervalListener(yListener);
        }

        updating = true;
        updating = false;
    }
}
