/*
 * Holds the list of axis listeners that group models share, and lets subclasses in this package
 * notify every registered listener in the order it was added.
 */
package com.daltevex.high_d.axis.group;

import com.daltevex.high_d.axis.AxisListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAxisGroupModel<R,C> implements AxisGroupModel<R,C> {

    private final List<AxisListener> listeners = new ArrayList<AxisListener>();

    @Override
    public void addAxisListener(AxisListener listener) {
        // The list allows duplicates, so a listener registered twice is called twice per change.
        listeners.add(listener);
    }

    @Override
    public void removeAxisListener(AxisListener listener) {
        listeners.remove(listener);
    }

    final void fireAxisChanged() {
        for (AxisListener listener : listeners) {
            listener.axisChanged();
        }
    }

}
