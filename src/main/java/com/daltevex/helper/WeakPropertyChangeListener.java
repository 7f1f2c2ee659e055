/*
 * Forwards property-change events to a listener held only through a weak reference, so registering
 * this wrapper on a source does not keep the wrapped listener reachable. Once that listener has
 * been collected, the next event makes the wrapper remove itself from the source by calling the
 * source's removePropertyChangeListener method reflectively.
 */
package com.daltevex.helper;

import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import javax.swing.event.ChangeEvent;

public class WeakPropertyChangeListener implements PropertyChangeListener {
    private WeakReference<PropertyChangeListener> listenerRef;
    private Object source;

    /**
     * The source must have a public removePropertyChangeListener(PropertyChangeListener) method;
     * otherwise the lookup fails, the stack trace is printed and the wrapper stays registered.
     */
    public WeakPropertyChangeListener(PropertyChangeListener inner, Object source) {
        listenerRef = new WeakReference<PropertyChangeListener>(inner);
        this.source = source;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        PropertyChangeListener inner = listenerRef.get();
        if (inner == null) {
            // The wrapped listener has been collected: unregister from the source via reflection
            try {
                Method m = source.getClass().getMethod("removePropertyChangeListener", PropertyChangeListener.class);
                m.invoke(source, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            inner.propertyChange(evt);
        }
    }

    public void itemStateChanged(ItemEvent e) {
    }

    public void stateChanged(ChangeEvent e) {
    }
}
