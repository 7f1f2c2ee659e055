/*
 * Maps a normalized coordinate in [0,1] through a lens with the same bounds as the bifocal lens.
 * The lens interval is stretched linearly, but each outer part is bent by a power curve whose
 * exponent is the zoom factor. With a factor above 1, points just outside the lens spread out and
 * far points crowd toward the edges. The inverse swaps the bounds and uses the reciprocal
 * exponent. Setters re-cap the factor at one over the size and notify listeners in the order
 * added.
 */
package com.daltevex.transform.zoom;

import com.daltevex.common.interval.BoundedInterval;

import java.util.ArrayList;
import java.util.List;

/**
 * Power function lens zoom strategy
 */
public class CartesianFisheyeZoom implements ZoomStrategy {

    private double position = 0.5f;
    private double size = 0.f;
    private double zoomFactor = 1.f;
    private BoundedInterval interval;
    private final List<ZoomListener> listeners;
    private boolean debug;

    /**
     * The lens starts empty with factor 1, so both mappings return their input until a positive
     * size is set.
     */
    public CartesianFisheyeZoom(BoundedInterval interval, boolean isDebug) {
        this.interval = interval;
        this.listeners = new ArrayList<ZoomListener>();
        this.debug = isDebug;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setZoomFactor(double zoomFactor) {
        capZoomFactor(zoomFactor);
        fireZoomChanged(new ZoomEvent(this, this));
    }

    public void setLensNormalized(double position, double size) {
        this.position = position;
        this.size = size;
        // The cap holds for the new size too.
        capZoomFactor(zoomFactor);
        fireZoomChanged(new ZoomEvent(this, this));
    }

    /**
     * Stores the factor, capped at 1 / size when the zoomed lens would outgrow the whole range.
     */
    private void capZoomFactor(double zoomFactor) {
        // Example: size 0.25 and factor 6 give 1.5, so the stored factor becomes 4.
        if (size * zoomFactor > 1.f)
            this.zoomFactor = 1.f / size;
        else
            this.zoomFactor = zoomFactor;
    }

    public double normalizedToZoomed(double value) {
        if (size <= 0.f)
            return value;
        final double[] bounds = computeBounds(position, size, zoomFactor);
        return warp(value, false, bounds[0], bounds[1], bounds[2], bounds[3]);
    }

    public double zoomedToNormalized(double value) {
        if (size <= 0.f)
            return value;
        final double[] bounds = computeBounds(position, size, zoomFactor);
        return warp(value, true, bounds[2], bounds[3], bounds[0], bounds[1]);
    }

    /**
     * Example: position 0.5, size 0.2 and factor 2 give lens bounds 0.4 and 0.6, mapped to 0.3 and
     * 0.7.
     */
    private static double[] computeBounds(double position, double size, double zoomFactor) {
        final double[] bounds = new double[4];
        final double lensStart = position - size / 2.f;
        final double lensEnd = position + size / 2.f;
        final double leftOuterSize = lensStart / (1.f - size);
        final double innerSize = size * zoomFactor;
        final double zoomedLow = leftOuterSize * (1.f - innerSize);
        final double zoomedHigh = zoomedLow + innerSize;
        bounds[0] = lensStart;
        bounds[1] = lensEnd;
        bounds[2] = zoomedLow;
        bounds[3] = zoomedHigh;
        return bounds;
    }

    private double warp(double value, boolean inverse, double lensStart, double lensEnd, double zoomedStart, double zoomedEnd) {
        final double result;
        // Reads the stored factor, so unlike computeBounds this depends on instance state. With
        // the bounds above, 0.2 gives 0.5 squared times 0.3, or 0.075. The inverse takes the
        // square root of 0.075 / 0.3, times 0.4, back to 0.2. Input 0.8 gives 0.925.
        final double exponent = inverse ? 1.f / zoomFactor : zoomFactor;
        if (value < lensStart)
            result = Math.pow(value / lensStart, exponent) * zoomedStart;
        else if (value > lensEnd)
            result = (1.f - Math.pow(1.f - (value - lensEnd) / (1.f - lensEnd), exponent)) * (1.f - zoomedEnd) + zoomedEnd;
        else result = (value - lensStart) / (lensEnd - lensStart) * (zoomedEnd - zoomedStart) + zoomedStart;
        return result;
    }

    public void addZoomListener(ZoomListener listener) {
        listeners.add(listener);
    }

    public void removeZoomListener(ZoomListener listener) {
        listeners.remove(listener);
    }

    private void fireZoomChanged(ZoomEvent event) {
        for (final ZoomListener listener : listeners) {
            listener.zoomChanged(event);
        }
    }

    @Override
    public String toString() {
        return "CartesianFisheyeZoom (position world, size world, zoomfactor): "
                + position + ", " + size + ", " + zoomFactor;
    }
}
