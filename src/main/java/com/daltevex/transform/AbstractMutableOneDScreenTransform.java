package com.daltevex.transform;

import com.daltevex.common.collection.PluggableCollectionFactory;

import java.util.List;

/**
 * The base of one-dimensional screen transforms, which map a world interval onto screen pixels;
 * it keeps the listeners that a change of the mapping is reported to.
 */
public abstract class AbstractMutableOneDScreenTransform {

    private final List<ScreenTransformListener> listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();

    /**
     * The extent of the world values shown on the screen.
     */
    public abstract double getWorldRange();

    /**
     * A List keeps duplicates, so a listener added twice is called twice per change.
     */
    public void addScreenTransformListener(ScreenTransformListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes one registration only, so a listener added twice stays registered once.
     */
    public void removeScreenTransformListener(ScreenTransformListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners run in registration order; an exception from one ends the loop, so later listeners
     * miss that change.
     */
    protected void notifyTransformChanged(ScreenTransformEvent event) {
        for (ScreenTransformListener listener : listeners) {
            listener.transformChanged(event);
        }
    }
}
