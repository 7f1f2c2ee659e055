/*
 * Immutable carrier handed to zoom listeners. Both lens strategies pass themselves as the source
 * and as the strategy, so listeners can query the new mapping.
 */
package com.daltevex.transform.zoom;

public class ZoomEvent {

    private final Object source;
    private final ZoomStrategy zoomStrategy;

    public ZoomEvent(Object source, ZoomStrategy zoomStrategy) {
        this.source = source;
        this.zoomStrategy = zoomStrategy;
    }

    public Object getSource() {
        return source;
    }

    public ZoomStrategy getZoomStrategy() {
        return zoomStrategy;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[source=" + source + ", zoomStrategy=" + zoomStrategy + "]";
    }

}
