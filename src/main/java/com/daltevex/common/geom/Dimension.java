package com.daltevex.common.geom;

/**
 * An immutable size in whole units.
 */
public class Dimension {

    public final int width;

    public final int height;

    /**
     * Any int is accepted; no check keeps width or height non-negative.
     */
    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
