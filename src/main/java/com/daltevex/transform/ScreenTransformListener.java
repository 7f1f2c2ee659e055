package com.daltevex.transform;

/**
 * A listener for changes of a screen transform's mapping.
 */
public interface ScreenTransformListener {

    /**
     * Called once per change, in the order the listeners were added.
     */
    void transformChanged(ScreenTransformEvent event);
}
