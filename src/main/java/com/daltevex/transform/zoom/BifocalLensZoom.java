/*
 * Maps a normalized coordinate in [0,1] through a bifocal lens. The lens interval is centred on
 * position with width size. It is stretched linearly to width size times zoomFactor, and the parts
 * on either side are squeezed linearly into what remains. normalizedToZoomed and
 * zoomedToNormalized share computeBounds and one warp; the inverse just swaps source and target
 * bounds. Each setter re-caps the factor and then notifies the listeners in the order they were
 * added.
 */
package com.daltevex.transform.zoom;

import java.util.ArrayList;
import java.util.List;

/**
 * Bifocal lens zoom strategy
 */
public class BifocalLensZoom implements ZoomStrategy {

    private double position;
    private double size;
    private double zoomFactor;

    private final List<ZoomListener> listeners;
    private boolean debug = false;

    /**
     * Starts with no lens and factor 1, so both mappings return their input until
     * setLensNormalized gives a positive size.
     */
    public BifocalLensZoom() {
        position = 0.5f;
        size = 0.f;
        zoomFactor = 1.f;

        listeners = new ArrayList<ZoomListener>();
    }

    public double getFocusPositionNormalized() {
        return position;
    }

    public double getFocusSizeNormalized() {
        return size;
    }

    public double getZoomFactor() {
        return zoomFactor;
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
        // Example: size 0.2 and factor 8 give 1.6, so the stored factor is 5; with size 0 the
        // product is 0 and any factor is kept.
        if (size * zoomFactor > 1.0f)
            this.zoomFactor = 1.0f / size;
        else
            this.zoomFactor = zoomFactor;
    }

    public double normalizedToZoomed(double value) {
        if (size <= 0.f)
            return value;
        final double[] bounds = computeBounds(position, size, zoomFactor);
        return warp(value, bounds[0], bounds[1], bounds[2], bounds[3]);
    }

    public double zoomedToNormalized(double value) {
        if (size <= 0.f)
            return value;
        final double[] bounds = computeBounds(position, size, zoomFactor);
        return warp(value, bounds[2], bounds[3], bounds[0], bounds[1]);
    }

    private static double[] computeBounds(double position, double size, double zoomFactor) {
        final double[] bounds = new double[4];
        final double lensStart = position - size / 2.f;
        final double lensEnd = position + size / 2.f;
        // Share of the outside space lying left of the lens, kept in the zoomed layout. Example:
        // position 0.5, size 0.2 and factor 2 give lens 0.4 to 0.6, share 0.5, inner width 0.4 and
        // zoomed bounds 0.3 to 0.7.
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

    private static double warp(double value, double lensStart, double lensEnd, double zoomedStart, double zoomedEnd) {
        final double result;
        // Three linear pieces meet at the bounds. With bounds 0.4, 0.6, 0.3 and 0.7, input 0.2
        // maps to 0.15, 0.5 to 0.5 and 0.8 to 0.85.
        if (value < lensStart) result = value / lensStart * zoomedStart;
        else if (value > lensEnd) result = ((value - lensEnd) / (1.f - lensEnd)) * (1.f - zoomedEnd) + zoomedEnd;
        else result = (value - lensStart) / (lensEnd - lensStart) * (zoomedEnd - zoomedStart) + zoomedStart;
        return result;
    }

    public void addZoomListener(ZoomListener listener) {
        // A listener added twice is called twice, and each remove drops one occurrence.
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
        return "BifocalLensZoom (position world, size world, zoomfactor): "
                + position + ", " + size + ", " + zoomFactor;
    }
}
