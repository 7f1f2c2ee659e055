package com.daltevex.high_d.axis;

/**
 * A listener for axes.
 *
 */
public interface AxisListener {

    /**
     * Called when the axis has changed.
     */
    public void axisChanged();

}
