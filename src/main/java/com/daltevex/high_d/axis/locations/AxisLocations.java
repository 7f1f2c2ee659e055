/*
 * Maps each axis to a position for a given alignment, and lets an axis be dragged to a temporary
 * position.
 */
package com.daltevex.high_d.axis.locations;

import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisModel;

public interface AxisLocations {
    Double getLocation(Alignment alignment, AxisModel axisModel);

    void setLocation(Alignment alignment, AxisModel axisModel, double location);

    void drag(Alignment alignment, AxisModel axisModel, double location);

    void stopDragging();
}
