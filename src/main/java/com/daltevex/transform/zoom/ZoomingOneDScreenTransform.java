/*
 * Converts between world values and screen pixels along one axis. A world value is normalized
 * against the visible part of the world interval and passed through the optional zoom strategy. It
 * is then optionally mirrored for world and device inversion and scaled across the screen size
 * minus the margins. screenToWorld runs the same steps backwards in reverse order. Changes to the
 * world interval, the zoom strategy, the screen size or the margins are all reported through
 * notifyTransformChanged.
 */
package com.daltevex.transform.zoom;

import com.daltevex.common.interval.BoundedInterval;
import com.daltevex.common.interval.Interval;
import com.daltevex.common.interval.IntervalEvent;
import com.daltevex.common.interval.IntervalListener;
import com.daltevex.transform.AbstractMutableOneDScreenTransform;
import com.daltevex.transform.ScreenTransformEvent;

public class ZoomingOneDScreenTransform extends AbstractMutableOneDScreenTransform {

    private BoundedInterval worldInterval;
    private int screenMargins = 0;
    private int screenSize;
    private boolean invertDeviceCoordinates = false;
    private boolean invertWorldCoordinates = false;
    private boolean debug = false;
    private ZoomStrategy strategy = null;
    /**
     * Forwards every strategy change as a transform change, so listeners of this transform see the
     * new zoom.
     */
    private final ZoomListener zoomListener = new ZoomListener() {
        public final void zoomChanged(ZoomEvent event) {
            notifyTransformChanged(new ScreenTransformEvent());
        }
    };
    private final IntervalListener intervalListener = new IntervalListener() {
        public final void intervalChanged(IntervalEvent event) {
            notifyTransformChanged(new ScreenTransformEvent());
        }
    };

    /**
     * Constructor.
     */
    public ZoomingOneDScreenTransform(BoundedInterval world, int screenSize) {
        this.worldInterval = world;
        // Registered here and moved in setWorldInterval, so only the current interval triggers
        // transform events.
        this.worldInterval.addIntervalListener(intervalListener);
        this.screenSize = screenSize;
    }

    public ZoomingOneDScreenTransform(BoundedInterval world, int screenSize, boolean invertDeviceCoordinates, boolean invertWorldCoordinates) {
        this(world, screenSize);

        this.invertDeviceCoordinates = invertDeviceCoordinates;
        this.invertWorldCoordinates = invertWorldCoordinates;
    }

    public void setZoomStrategy(ZoomStrategy zoomStrategy) {
        if (strategy != null)
            strategy.removeZoomListener(zoomListener);
        strategy = zoomStrategy;
        // The argument must not be null, since it is dereferenced here; the old strategy is
        // unhooked first so it stops firing events.
        strategy.addZoomListener(zoomListener);
        notifyTransformChanged(new ScreenTransformEvent());
        // Only a CartesianFisheyeZoom supplies a debug flag; other strategies keep the current
        // setting.
        if (zoomStrategy instanceof CartesianFisheyeZoom)
            debug = ((CartesianFisheyeZoom) zoomStrategy).isDebug();
    }


    public double screenToWorld(int screen) {
        // Half the margin sits at each end, using integer division. Example: size 101 and margins
        // 10 turn pixel 50 into 45 / 90, or 0.5.
        double value = ((double) (screen - screenMargins / 2)) / ((double) ((screenSize - screenMargins) - 1));
        if (invertDeviceCoordinates)
            value = 1.f - value;
        // Setting both inversions cancels them out. They are undone here before the zoom, matching
        // worldToScreenPrecise, which applies them after it.
        if (invertWorldCoordinates)
            value = 1.f - value;
        if (strategy != null)
            value = strategy.zoomedToNormalized(value);
        return value * getWorldRange() + getWorldMin();
    }

    public int worldToScreen(double world) {
        // The cast truncates toward zero, so 49.9 gives pixel 49.
        return (int) worldToScreenPrecise(world);
    }

    public double worldToScreenPrecise(double world) {
        if (debug) System.err.print("w: " + world);
        // Measured from getWorldMin, which already reflects world inversion.
        double normalized = (world - getWorldMin()) / getWorldRange();
        if (debug) System.err.print(", n: " + normalized);
        if (strategy != null)
            normalized = strategy.normalizedToZoomed(normalized);
        if (debug) System.err.print(", z: " + normalized);
        if (invertWorldCoordinates)
            normalized = 1.f - normalized;
        if (invertDeviceCoordinates)
            normalized = 1.f - normalized;
        // Example: size 101, margins 10 and normalized 0.5 give 0.5 * 90 + 5, or 50.
        final double screenPosition = normalized * ((double) ((screenSize - screenMargins) - 1)) + screenMargins / 2;
        if (debug) System.err.print(", s: " + screenPosition);
        if (debug) System.err.println();
        return screenPosition;
    }

    public Interval getWorldInterval() {
        return worldInterval;
    }

    public void setWorldInterval(BoundedInterval world) {
        worldInterval.removeIntervalListener(intervalListener);
        worldInterval = world;
        worldInterval.addIntervalListener(intervalListener);
        notifyTransformChanged(new ScreenTransformEvent());
    }

    public int getScreenSize() {
        return screenSize;
    }

    public boolean isAffine() {
        return true;
    }

    public double getWorldMin() {
        // Mirrors the visible window inside the bounds. Example: minimum 0, maximum 100, start 10
        // and extent 20 give min 70 and max 90, so the range stays 20.
        if (invertWorldCoordinates)
            return worldInterval.getMinimum() + (worldInterval.getMaximum() - (worldInterval.getStart() + worldInterval.getExtent()));
        else
            return worldInterval.getStart();
    }

    public double getWorldMax() {
        if (invertWorldCoordinates)
            return worldInterval.getMinimum() + (worldInterval.getMaximum() - worldInterval.getStart());
        else
            return worldInterval.getStart() + worldInterval.getExtent();
    }


    @Override
    public double getWorldRange() {
        return worldInterval.getExtent();
    }

    public boolean isWorldCoordinatesInverted() {
        return invertWorldCoordinates;
    }

    public void setScreenSize(int screenSize) {
        // Only an actual change notifies, so repeated calls with the same size fire no event.
        if (this.screenSize != screenSize) {
            this.screenSize = screenSize;
            notifyTransformChanged(new ScreenTransformEvent());
        }
    }

    public void setScreenMargins(int screenMargins) {
        if (this.screenMargins != screenMargins) {
            this.screenMargins = screenMargins;
            notifyTransformChanged(new ScreenTransformEvent());
        }
    }

    /**
     * @return the strategy
     */
    public ZoomStrategy getZoomStrategy() {
        return strategy;
    }

    @Override
    public String toString() {
        return "ZoomingOneDScreenTransform{" +
                "world=" + worldInterval +
                ", screenMargins=" + screenMargins +
                ", screenSize=" + screenSize +
                ", invertDeviceCoordinates=" + invertDeviceCoordinates +
                ", invertWorldCoordinates=" + invertWorldCoordinates +
                '}';
    }
}
