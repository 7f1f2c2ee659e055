/*
 * Two-way mapping between unzoomed and zoomed normalized coordinates in [0,1], with listeners told
 * of each change.
 */
package com.daltevex.transform.zoom;

public interface ZoomStrategy {

    public abstract double normalizedToZoomed(double value);

    public abstract double zoomedToNormalized(double value);

    public abstract void addZoomListener(ZoomListener l);

    public abstract void removeZoomListener(ZoomListener l);

}
