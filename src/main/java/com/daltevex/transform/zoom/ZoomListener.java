/*
 * Called by zoom strategies after each lens or zoom factor change.
 */
package com.daltevex.transform.zoom;

public interface ZoomListener {

    public abstract void zoomChanged(ZoomEvent event);

}
