/*
 * Derives each axis position from its index in a visible order, as a fraction of a slot count
 * capped by a maximum-dimension property. While an axis is dragged, its position is the drag value
 * instead. Each drag step swaps the axis with a neighbour once its value passes that neighbour's
 * position, so the order itself changes as the axis moves.
 */
package com.daltevex.high_d.axis.locations;

import com.daltevex.common.properties.Property;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.order.MutableVisibleOrder;

public class DefaultAxisLocations<Row, C> implements AxisLocations {
    private final MutableVisibleOrder<AxisModel<Row, C>> axisOrder;
    private final Property<Integer> maxDimensions;
    /**
     * The axis being dragged and its raw position; getLocation returns this value for that axis
     * until stopDragging clears it.
     */
    private AxisModel dragged = null;
    private double draggedLocation = Double.NaN;

    public DefaultAxisLocations(MutableVisibleOrder<AxisModel<Row, C>> axisOrder, Property<Integer> maxDimensions) {
        this.axisOrder = axisOrder;
        this.maxDimensions = maxDimensions;
    }

    public Double getLocation(Alignment alignment, AxisModel axisModel) {
        if (dragged == axisModel) {
            return draggedLocation;
        } else {
            final int index = axisOrder.indexOf(axisModel);
            final double location;
            // With size = min(maxDimensions, axis count), for example 3 axes and index 1: Left
            // gives 1/3, Center 1/6 + 1/3 = 0.5, Fill 1/2 = 0.5, and Right 2/3.
            switch (alignment) {
                case Left: {
                    final int size = Math.min(maxDimensions.getValue(), axisOrder.size()); // todo instead of using the number of features, use the available space
                    location = (double) index / size;
                    break;
                }
                case Center: {
                    final int size = Math.min(maxDimensions.getValue(), axisOrder.size());
                    // todo instead of using the number of features, use the available space
                    final double segmentWidth = 1.0d / size;
                    final double offset = segmentWidth / 2;
                    location = offset + (double) index / size;
                    break;
                }
                case Fill: {
                    final int size = Math.min(maxDimensions.getValue(), axisOrder.size()); // todo instead of using the number of features, use the available space
                    location = (double) index / (size - 1);
                    break;
                }
                case Right: {
                    final int size = Math.min(maxDimensions.getValue(), axisOrder.size()); // todo instead of using the number of features, use the available space
                    location = (double) (index + 1) / size;
                    break;
                }
                default:
                    location = Double.NaN;
            }

            return location;
        }
    }

    public void setLocation(Alignment alignment, AxisModel axisModel, double location) {
        // Moves at most one step per call, comparing the new value with the neighbours'
        // index-based positions. A large jump needs repeated calls to travel several slots.
        final AxisModel previous = axisOrder.previous(axisModel);
        if (previous != null) {
            final double includedPosition = getLocation(alignment, previous);
            if (location < includedPosition) {
                axisOrder.moveToPrevious(axisModel, false);
            }
        }
        final AxisModel next = axisOrder.next(axisModel);
        if (next != null) {
            final double excludedPosition = getLocation(alignment, next);
            if (location > excludedPosition) {
                axisOrder.moveToNext(axisModel, false);
            }
        }
    }

    public void drag(Alignment alignment, AxisModel axisModel, double location) {
        dragged = axisModel;
        draggedLocation = location;
        setLocation(alignment, axisModel, location);
    }

    public void stopDragging() {
        // Only the dragged reference is cleared; draggedLocation keeps its last value, and the
        // axis falls back to its index-based position.
        dragged = null;
    }
}
