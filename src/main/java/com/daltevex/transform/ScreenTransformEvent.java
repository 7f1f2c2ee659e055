package com.daltevex.transform;

/**
 * Tells that a screen transform changed its mapping; listeners read the new mapping from the
 * transform.
 */
public class ScreenTransformEvent {

    /**
     * Holds no fields, so one event cannot tell listeners which part of the mapping changed.
     */
    public ScreenTransformEvent() {
    }
}
