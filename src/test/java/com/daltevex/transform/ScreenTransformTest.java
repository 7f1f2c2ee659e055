/*
 * Checks one-dimensional mappings between a visible world interval and screen pixels, covering
 * margins, inversion, lens zooms and change events. The transforms are probed at points whose
 * results can be worked out by hand, then mapped back to confirm that screenToWorld undoes
 * worldToScreen. The zoom tests cover bifocal and fisheye lenses and the capping of a zoom factor
 * that was set before the lens. RangesScreenTransformCoordinator is shown to copy the extent
 * fraction from one interval to the other while keeping the other interval's centre.
 */
package com.daltevex.transform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.common.interval.SimpleBoundedInterval;
import com.daltevex.transform.zoom.BifocalLensZoom;
import com.daltevex.transform.zoom.CartesianFisheyeZoom;
import com.daltevex.transform.zoom.ZoomingOneDScreenTransform;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class ScreenTransformTest {

    @Test
    void complexTransformMapsWorldToScreenAndBackAndReportsChanges() {
        // The visible world starts at 10 with extent 20, so it spans 10 to 30 inside the bounds 0
        // to 100.
        SimpleBoundedInterval world = new SimpleBoundedInterval(10, 20, 0, 100);
        ComplexOneDScreenTransform transform = new ComplexOneDScreenTransform(world, 0, 101);
        AtomicInteger changes = new AtomicInteger();
        transform.addScreenTransformListener(e -> changes.incrementAndGet());

        // The 11 margin pixels split into 5.5 per side, leaving 90 of the 101 pixels for 20 world
        // units, 4.5 pixels per unit, so 10 lands at 5.5 and 30 at 95.5.
        transform.setScreenMargins(11);
        assertEquals(5.5, transform.worldToScreenPrecise(10));
        assertEquals(95.5, transform.worldToScreenPrecise(30));
        assertEquals(50, transform.worldToScreenPrecise(transform.screenToWorld(50)), 1e-9);

        world.setStart(12);
        transform.setScreenSize(101);
        transform.setScreenSize(201);
        // Four calls give three events, because resizing to the 101 pixels already set changes
        // nothing.
        assertEquals(3, changes.get());

        // In this inverted mapping, 12, now the world's start, maps to screen 100 and 30 maps to
        // 0, which shows that setStart moved the start and left the end at 30.
        ComplexOneDScreenTransform inverted = new ComplexOneDScreenTransform(world, 0, 100, true, false);
        assertEquals(100, inverted.worldToScreen(12));
        assertEquals(0, inverted.worldToScreen(30));
        assertEquals(30, inverted.worldToScreenPrecise(inverted.screenToWorld(30)), 1e-9);
    }

    @Test
    void zoomingTransformWarpsAroundTheLens() {
        SimpleBoundedInterval world = new SimpleBoundedInterval(0, 100, 0, 100);
        // A world of 0 to 100 over 101 pixels with no zoom maps each unit to one pixel, so 60
        // stays 60.
        ZoomingOneDScreenTransform transform = new ZoomingOneDScreenTransform(world, 101);
        AtomicInteger changes = new AtomicInteger();
        transform.addScreenTransformListener(e -> changes.incrementAndGet());
        assertEquals(60, transform.worldToScreen(60));

        BifocalLensZoom lens = new BifocalLensZoom();
        transform.setZoomStrategy(lens);
        lens.setLensNormalized(0.5, 0.2);
        lens.setZoomFactor(2);
        // Setting the strategy, the lens and the factor each reach the transform's listeners,
        // including the two changes made on the lens itself.
        assertEquals(3, changes.get());
        assertEquals(50, transform.worldToScreenPrecise(50), 1e-9);
        // Inside the lens, distances from the centre 50 double, so 60, which is 10 away, lands at
        // 70.
        assertEquals(70, transform.worldToScreenPrecise(60), 1e-9);
        assertEquals(60, transform.screenToWorld(70), 1e-9);

        CartesianFisheyeZoom fisheye = new CartesianFisheyeZoom(world, false);
        fisheye.setLensNormalized(0.5, 0.2);
        fisheye.setZoomFactor(2);
        transform.setZoomStrategy(fisheye);
        // Points outside the lens are squeezed toward the edge, so world 20 lands at 7.5.
        assertEquals(7.5, transform.worldToScreenPrecise(20), 1e-9);
        assertEquals(0.2, fisheye.zoomedToNormalized(fisheye.normalizedToZoomed(0.2)), 1e-9);
    }

    @Test
    void zoomFactorSetBeforeTheLensIsCappedOnceTheLensIsSet() {
        BifocalLensZoom lens = new BifocalLensZoom();
        lens.setZoomFactor(5);
        lens.setLensNormalized(0.5, 0.5);
        // Factor 5 on a lens 0.5 wide is cut to 2, where the zoomed lens fills all of 0 to 1, so
        // the lens edge 0.25 lands on 0.
        assertEquals(2, lens.getZoomFactor(), 1e-9);
        assertEquals(0, lens.normalizedToZoomed(0.25), 1e-9);

        CartesianFisheyeZoom fisheye = new CartesianFisheyeZoom(new SimpleBoundedInterval(0, 1, 0, 1), false);
        fisheye.setZoomFactor(5);
        fisheye.setLensNormalized(0.5, 0.5);
        // The fisheye applies the same cap, so the lens edges 0.25 and 0.75 reach 0 and 1.
        assertEquals(0, fisheye.normalizedToZoomed(0.25), 1e-9);
        assertEquals(1, fisheye.normalizedToZoomed(0.75), 1e-9);
    }

    @Test
    void coordinatorKeepsBothIntervalsAtTheSameZoomFraction() {
        SimpleBoundedInterval x = new SimpleBoundedInterval(0, 100, 0, 100);
        SimpleBoundedInterval y = new SimpleBoundedInterval(0, 40, 0, 40);
        // The coordinator is not kept in a variable, since it works only through the two intervals
        // it was given.
        new RangesScreenTransformCoordinator(x, y);

        x.setValue(25, 50);
        // x shows half its range, so y gets an extent of 20 out of 40, centred on y's old centre
        // 20, which puts its start at 10.
        assertEquals(10, y.getStart());
        assertEquals(20, y.getExtent());

        y.setValue(10, 10);
        // y's extent of 10 is a quarter of 40, so x gets an extent of 25 around its old centre 50
        // and starts at 37.5; y's own start does not carry over.
        assertEquals(37.5, x.getStart());
        assertEquals(25, x.getExtent());

        x.setValue(0, 25);
        // An extent of 25 out of 100 gives y an extent of 10 around its centre 15, so y's start
        // stays at 10.
        assertEquals(10, y.getStart());
    }
}
