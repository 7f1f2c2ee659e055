/*
 * Tests the interval models. Both closed interval implementations are checked against the same
 * containment, overlap and listener expectations. Bounded intervals are checked for reset within
 * their bounds and for bound-change events. A transformed view is checked for showing and writing
 * the wrapped interval through a log scale. Start and end properties are checked for reads, writes
 * and notifications.
 */
package com.daltevex.common.interval;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.common.properties.adapter.BoundedIntervalProperty;
import com.daltevex.common.scale.Transform;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class IntervalsTest {

    /**
     * The scale maps values to log10 and back through 10 to the power v, so 10 shows as 1 and 1000
     * as 3.
     */
    private static final Transform LOG10 = new Transform() {
        public Function<Double, Double> getTransform() {
            return Math::log10;
        }

        public Function<Double, Double> getInverse() {
            return v -> Math.pow(10, v);
        }
    };

    @Test
    void closedIntervalsComputeContainmentAndOverlapAndNotifyListeners() {
        // Constructor arguments are start and extent, so each interval spans 2 to 5.
        for (ClosedInterval interval : List.of(new SimpleClosedInterval(2, 3), new PropertyClosedInterval(2, 3))) {
            assertEquals(3, interval.getExtent());
            // Both ends count as inside: 2 and 5 are contained, but 5.1 is not.
            assertTrue(interval.contains(2) && interval.contains(5) && !interval.contains(5.1));
            // Start 3 with extent 1 spans 3 to 4, which lies inside 2 to 5.
            assertTrue(interval.containsInterval(new SimpleClosedInterval(3, 1)));
            assertFalse(interval.containsStartEnd(1, 4));
            assertTrue(interval.overlaps(4, 8));
            // A range that covers the whole interval also counts as overlapping.
            assertTrue(interval.overlaps(0, 10));
            assertTrue(interval.overlapsInterval(new SimpleClosedInterval(0, 10)));
            // The range 6 to 8 starts past the end 5, so there is no overlap.
            assertFalse(interval.overlaps(6, 8));

            List<String> strong = new ArrayList<>();
            // The weak listener is kept in a local variable so that it stays reachable while the
            // interval holds it only weakly.
            List<String> weak = new ArrayList<>();
            IntervalListener weakListener = e -> weak.add(e.getOldExtent() + ">" + e.getNewExtent());
            interval.addIntervalListener(e -> strong.add(e.getOldStart() + ">" + e.getNewStart()));
            interval.addWeakIntervalListener(weakListener);
            // Moving the start keeps the end at 5, so the start goes 2 to 1 and the extent goes 3
            // to 4.
            interval.setStart(1);
            interval.removeIntervalListener(weakListener);
            // Removing a lambda that was never added must change nothing.
            interval.removeIntervalListener(e -> { });
            // Setting the end to 1 makes the extent 0. The strong listener still gets an event,
            // with the start unchanged at 1, and the removed weak listener gets none.
            interval.setEnd(1);

            assertEquals(List.of("2.0>1.0", "1.0>1.0"), strong);
            assertEquals(List.of("3.0>4.0"), weak);
            assertTrue(interval.isDegenerate());
            // A negative extent puts the end before the start, which counts as inverted.
            interval.setExtent(-1);
            assertTrue(interval.isInverted());
        }
    }

    @Test
    void boundedIntervalResetsWithinItsBoundsAndReportsBoundChanges() {
        // Start 2 and extent 3 lie within bounds 0 to 10; the first event shows that the maximum
        // extent begins at 10, the width of the bounds.
        SimpleBoundedInterval interval = new SimpleBoundedInterval(2, 3, 0, 10);
        List<BoundedIntervalEvent> bounds = new ArrayList<>();
        interval.addBoundedIntervalListener(bounds::add);

        interval.setMaximumExtent(4);
        // Reset moves the start to the minimum 0 and the extent to the maximum extent 4.
        interval.reset();
        assertEquals(0, interval.getStart());
        assertEquals(4, interval.getExtent());

        interval.setMinMax(0, 3);
        // With bounds 0 to 3, reset makes the interval span the whole range, ending at 3.
        interval.reset();
        assertEquals(3, interval.getEnd());
        assertTrue(interval.isFullRange());

        // Only the two bound changes count; the resets change the interval but not the bounds.
        assertEquals(2, bounds.size());
        assertEquals(10, bounds.get(0).getOldMaximumExtent());
        assertEquals(4, bounds.get(0).getNewMaximumExtent());
        assertEquals(3, bounds.get(1).getNewMaximum());
        // A minimum above the maximum marks the scale as inverted.
        interval.setMinMax(3, 0);
        assertTrue(interval.isInvertedScale());
    }

    @Test
    void transformedIntervalShowsTheWrappedIntervalThroughItsScale() {
        // The raw interval spans 10 to 100 within 1 to 1000, which shows as 1 to 2 within 0 to 3
        // on the log scale.
        SimpleBoundedInterval raw = new SimpleBoundedInterval(10, 90, 1, 1000);
        SimpleProperty<Transform> scale = new SimpleProperty<>(LOG10);
        TransformBoundedInterval shown = new TransformBoundedInterval(raw, scale);
        List<Double> starts = new ArrayList<>();
        shown.addIntervalListener(e -> starts.add(e.getNewStart()));
        List<BoundedIntervalEvent> bounds = new ArrayList<>();
        shown.addBoundedIntervalListener(bounds::add);

        assertEquals(1, shown.getStart(), 1e-9);
        assertEquals(2, shown.getEnd(), 1e-9);
        assertEquals(3, shown.getMaximum(), 1e-9);
        // Start 2 and extent 1 in log space become 100 and 1000 in the raw interval, and listeners
        // on the view get the log-space start 2.
        shown.setValue(2, 1);
        assertEquals(100, raw.getStart(), 1e-9);
        assertEquals(1000, raw.getEnd(), 1e-9);
        assertEquals(2, starts.get(0), 1e-9);

        // A bound change on the wrapped interval reaches the view's listeners once, as log10 of
        // 10000, which is 4.
        raw.setMaximum(10000);
        assertEquals(4, shown.getMaximum(), 1e-9);
        assertEquals(1, bounds.size());

        // With a null scale the view passes raw values through unchanged.
        assertEquals(100, new TransformBoundedInterval(raw, null).getStart());
    }

    @Test
    void intervalPropertiesReadWriteAndReportTheirEnd() {
        SimpleClosedInterval interval = new SimpleClosedInterval(2, 3);
        MutableProperty<Double> start = interval.getStartProperty();
        List<Double> ends = new ArrayList<>();
        interval.getEndProperty().addPropertyListener(e -> ends.add(e.getNewValue()));
        // Moving the start to 1 keeps the end at 5, yet the end property still reports 5.0; then
        // setting the end to 7 gives extent 6.
        start.setValue(1.0);
        interval.getEndProperty().setValue(7.0);
        assertEquals(List.of(5.0, 7.0), ends);
        assertEquals(6, interval.getExtent());

        SimpleBoundedInterval bounded = new SimpleBoundedInterval(2, 3, 0, 10);
        BoundedIntervalProperty boundedStart = new BoundedIntervalProperty(bounded, BoundedIntervalProperty.Value.Start);
        List<Double> starts = new ArrayList<>();
        boundedStart.addPropertyListener(e -> starts.add(e.getNewValue()));
        // Changing only the end leaves the start at 2, so the start property reports nothing; only
        // the later write of 4.0 is reported.
        bounded.setEnd(9);
        boundedStart.setValue(4.0);
        assertEquals(List.of(4.0), starts);
        assertEquals(4, bounded.getStart());
    }
}
