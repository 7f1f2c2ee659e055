package com.daltevex.helper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * WeakActionListener is a wrapper around an Action listener, to avoid having added objects retain a reference to the
 * Action listener.
 */
@SuppressWarnings({"unchecked"})
public class WeakActionListener implements ActionListener {

    // Held weakly, so the wrapped listener can be collected unless something else keeps a strong
    // reference to it.
    private WeakReference<ActionListener> listenerRef;
    // The source is held strongly. It must have a public removeActionListener(ActionListener)
    // method for the self-removal to work.
    private Object source;

    public WeakActionListener(ActionListener listener, Object src) {
        listenerRef = new WeakReference<ActionListener>(listener);
        source = src;
    }

    public void actionPerformed(ActionEvent evt) {
        ActionListener listener = listenerRef.get();

        // The first event after collection unregisters this wrapper. The event itself is then
        // dropped.
        if (listener == null) {
            //the listener has been cleaned up,
            //so should remove this object from the notifier
            try {
                Method m = source.getClass().getMethod("removeActionListener",
                        new Class[]{ActionListener.class});
                m.invoke(source, new Object[]{this});
            } catch (Exception e) {
                // Reflection failures are printed and swallowed, and the wrapper stays registered.
                e.printStackTrace();
            }
        } else {
            //pass the event to the original listener
            listener.actionPerformed(evt);
        }
    }
}
