/*
 * Converts between world values, taken from the visible window of a bounded interval, and integer
 * screen positions spanning screenSize pixels from screenStart, with half the margins left blank
 * at each end. The device and world flags each mirror the mapping: worldToScreenPrecise combines
 * them with XOR and screenToWorld flips once per flag, so setting both cancels out. The interval,
 * size and margins are read on every call. Any change to them, or to the interval's own values
 * through a listener, is announced with notifyTransformChanged.
 */
package com.daltevex.transform;

import com.daltevex.common.interval.BoundedInterval;
import com.daltevex.common.interval.Interval;
import com.daltevex.common.interval.IntervalEvent;
import com.daltevex.common.interval.IntervalListener;

/**
 * A ScreenTransform represents a perspective of the data that is displayed on the screen.
 * It maps the data space to the screen coordinate system and vice-versa.
 */
public class ComplexOneDScreenTransform extends AbstractMutableOneDScreenTransform {

    private BoundedInterval worldInterval;
    private int screenMargins = 0;
    private int screenStart;
    private int screenEnd;
    private int screenSize;
    private boolean deviceInverted = false;
    private boolean worldInverted = false;

    /**
     * Forwards every change of the world interval as a transform change, since the mapping reads
     * the interval's start and extent on each call.
     */
    private final IntervalListener worldListener = new IntervalListener() {
        public final void intervalChanged(IntervalEvent event) {
            notifyTransformChanged(new ScreenTransformEvent());
        }
    };

    /**
     * Creates a new screen transform.
     */
    public ComplexOneDScreenTransform(BoundedInterval worldInterval, int screenStart, int screenEnd) {
        this.worldInterval = worldInterval;
        this.screenStart = screenStart;
        this.screenEnd = screenEnd;
        // Width in pixels; the mapping formulas use only screenStart and this size, and screenEnd
        // is only printed by toString.
        this.screenSize = screenEnd - screenStart;
        this.worldInterval.addWeakIntervalListener(worldListener);
    }

    public ComplexOneDScreenTransform(BoundedInterval worldInterval, int screenSize) {
        this(worldInterval, 0, screenSize);
    }

    /**
     * Creates a new screen transform.
     */
    public ComplexOneDScreenTransform(BoundedInterval worldInterval, int screenSize, boolean invertDeviceCoordinates, boolean invertWorldCoordinates) {
        this(worldInterval, screenSize);
        deviceInverted = invertDeviceCoordinates;
        worldInverted = invertWorldCoordinates;
    }

    /**
     * Creates a new screen transform.
     */
    public ComplexOneDScreenTransform(BoundedInterval worldInterval, int screenStart, int screenEnd, boolean invertDeviceCoordinates, boolean invertWorldCoordinates) {
        this(worldInterval, screenStart, screenEnd);
        deviceInverted = invertDeviceCoordinates;
        worldInverted = invertWorldCoordinates;
    }

    /**
     * @inheritDoc
     */
    public double screenToWorld(int point) {

        double result;
        // Maps the point to a fraction of the usable span, which excludes half the margins at each
        // end. With start 0, size 100 and margins 10, point 5 gives 0 and point 95 gives 1.
        // Margins are halved as a double, as in worldToScreenPrecise, so the two stay inverse.
        result = (point - screenStart - screenMargins / 2.0) / (screenSize - screenMargins);
        if (deviceInverted) {
            result = 1 - result;
        }
        if (worldInverted) {
            result = 1 - result;
        }
        // Scales the fraction by the window extent and offsets it by the window minimum, which is
        // mirrored when world coordinates are inverted.
        result = result * getWorldRange() + getWorldMin();

        return result;
    }

    /**
     * @inheritDoc
     */
    public int worldToScreen(double point) {
        // The cast truncates toward zero, so 49.9 gives 49 and -0.5 gives 0, not -1.
        return (int) worldToScreenPrecise(point);
    }

    public double worldToScreenPrecise(double point) {
        // When exactly one flag is set, distance is measured back from the window maximum. With
        // start 0, size 100, margins 10, a window 0 to 50 and only the device flag set, point 0
        // maps to 95 instead of 5, while 25 maps to 50 either way.
        if (worldInverted ^ deviceInverted) {
            return (getWorldMax() - point) * (screenSize - screenMargins) / getWorldRange() + screenMargins / 2.0 + screenStart;
        } else {
            return (point - getWorldMin()) * (screenSize - screenMargins) / getWorldRange() + screenMargins / 2.0 + screenStart;
        }
    }

    /**
     * Gets the world interval.
     */
    public Interval getWorldInterval() {
        return worldInterval;
    }

    public void setWorldInterval(BoundedInterval worldInterval) {
        // Replacing the interval adds a weak listener, like the one added in the constructor.
        this.worldInterval.removeIntervalListener(worldListener);
        this.worldInterval = worldInterval;
        this.worldInterval.addWeakIntervalListener(worldListener);
        // A change of interval is always announced, even when the same interval is passed in
        // again.
        notifyTransformChanged(new ScreenTransformEvent());
    }

    /**
     * @inheritDoc
     */
    public int getScreenSize() {
        return screenSize;
    }

    /**
     * True because both directions are a scale plus an offset.
     */
    public boolean isAffine() {
        return true;
    }

    /**
     * With world coordinates inverted, the window is mirrored inside the interval's bounds. With
     * minimum 0, maximum 100, start 20 and extent 30, the window 20 to 50 becomes 50 to 80 and
     * keeps its width.
     */
    public double getWorldMin() {
        if (worldInverted) {
            return worldInterval.getMinimum() + (worldInterval.getMaximum() - (worldInterval.getStart() + worldInterval.getExtent()));
        } else {
            return worldInterval.getStart();
        }
    }

    /**
     * Mirrors the start the same way as getWorldMin, giving 80 in that example; without inversion
     * it is the window's end.
     */
    public double getWorldMax() {
        if (worldInverted) {
            return worldInterval.getMinimum() + (worldInterval.getMaximum() - worldInterval.getStart());
        } else {
            return worldInterval.getStart() + worldInterval.getExtent();
        }
    }

    /**
     * The unmirrored extent, which equals max minus min in both modes.
     */
    public double getWorldRange() {
        return worldInterval.getExtent();
    }

    public boolean isWorldCoordinatesInverted() {
        return worldInverted;
    }

    /**
     * Events go out only when the value actually changes, and screenStart is left where it is.
     */
    public void setScreenSize(int screenSize) {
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

    @Override
    public String toString() {
        return "ComplexOneDScreenTransform{" +
                "world=" + worldInterval +
                ", screenMargins=" + screenMargins +
                ", x1=" + screenStart +
                ", x2=" + screenEnd +
                ", screenSize=" + screenSize +
                ", invertDeviceCoordinates=" + deviceInverted +
                ", invertWorldCoordinates=" + worldInverted +
                '}';
    }
}
