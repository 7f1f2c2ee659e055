package com.daltevex.helper;

/**
 * The disposable interface defines methods that can be used to release resources.
 */
public interface Disposable {

    /**
     * Releases all resources used by this object.
     */
    public void dispose();
}
