/*
 * Keeps the listeners of a keyed property collection and passes each keyed change to them in the
 * list's order. Listeners are held either directly or through a weak wrapper; a wrapper whose
 * target has been collected removes itself from the list on its next notification. Removal accepts
 * either a wrapper itself or the listener a wrapper holds.
 */
package com.daltevex.common.properties;

import com.daltevex.common.collection.PluggableCollectionFactory;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class AbstractProperties<K> implements Properties<K> {
// ------------------------------ FIELDS ------------------------------

    private final List<PropertiesListener> listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();


// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface Properties<K> ---------------------

    public void addPropertiesListener(PropertiesListener<K> l) {
        listeners.add(l);
    }

    @SuppressWarnings({"unchecked"})
    public void addWeakPropertiesListener(PropertiesListener<K> listener) {
        synchronized (listeners) {
            listeners.add(new WeakPropertiesListener<K>(listener));
        }
    }

    @SuppressWarnings({"unchecked", "EqualsWhichDoesntCheckParameterClass"})
    public void removePropertiesListener(PropertiesListener<K> l) {
        synchronized (listeners) {
            // A wrapper arrives here from its own self-removal once its target is gone; it is
            // removed by identity, and the assertion checks it was present.
            if (l instanceof WeakPropertiesListener) {
                boolean removed = listeners.remove(l);
                assert removed : l;
            } else {
                // Otherwise scan for an entry equal to l, unwrapping weak entries first; if
                // several match, the last one found is removed, so one call drops a single entry.
                PropertiesListener toRemove = null;
                for (PropertiesListener current : listeners) {
                    PropertiesListener listener;
                    if (current instanceof WeakPropertiesListener) {
                        listener = ((WeakPropertiesListener) current).getListener();
                    } else {
                        listener = current;
                    }

                    if (l.equals(listener)) {
                        toRemove = current;
                    }
                }

                // Nothing is removed, and no assertion fires, when l was never added or its weak
                // wrapper has already dropped itself.
                if (toRemove != null) {
                    boolean removed = listeners.remove(toRemove);
                    assert removed : l;
                }
            }
        }
    }

// -------------------------- OTHER METHODS --------------------------

    protected void notifyPropertyChanged(K key, PropertyEvent propertyEvent) {
        for (PropertiesListener listener : listeners) {
            listener.propertyChanged(key, propertyEvent);
        }
    }

// -------------------------- INNER CLASSES --------------------------

    private final class WeakPropertiesListener<E> implements PropertiesListener<K> {
        private final WeakReference<PropertiesListener<K>> listenerRef;
        /**
         * Lets the wrapper unregister itself from the collection that holds it.
         */
        private AbstractProperties owner = AbstractProperties.this;

        @SuppressWarnings({"unchecked", "EqualsWhichDoesntCheckParameterClass"})
        public WeakPropertiesListener(PropertiesListener<K> listener) {
            listenerRef = new WeakReference<PropertiesListener<K>>(listener);
        }

        public final void propertyChanged(final K key, final PropertyEvent propertyEvent) {
            PropertiesListener listener;

            if ((listener = getListener()) != null) {
                listener.propertyChanged(key, propertyEvent);
            } else {
                // Target collected: drop this wrapper, which takes the wrapper branch of
                // removePropertiesListener, and deliver the event to no one.
                owner.removePropertiesListener(this);
            }

        }

        private PropertiesListener getListener() {
            return listenerRef.get();
        }

        public final String toString() {
            PropertiesListener listener;
            if ((listener = getListener()) != null) {
                return "Weak[" + listener + "]";
            } else {
                return getClass().getName() + "@" + hashCode();
            }
        }
    }
}
