/*
 * Manages the listeners of a single value and notifies them in list order when a subclass reports
 * a change. The list is created on first registration, so a property that never gets a listener
 * allocates none, and removal or notification before then does nothing. Weak registration wraps
 * the listener so the property does not keep it reachable; a wrapper whose target was collected
 * unregisters itself when next notified.
 */
package com.daltevex.common.properties;

import com.daltevex.common.collection.PluggableCollectionFactory;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * An abstract property that manages its listeners.
 *
 */
public abstract class AbstractProperty<T> implements Property<T> {
// ------------------------------ FIELDS ------------------------------

    /**
     * The listeners, created lazily.
     */
    private List<PropertyListener<T>> listeners;

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface Property<T> ---------------------

    public void addPropertyListener(PropertyListener<T> l) {
        if (listeners == null) {
            listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();
        }
        listeners.add(l);
    }

    @SuppressWarnings({"unchecked"})
    public void addWeakPropertyListener(final PropertyListener<T> listener) {
        // The list holds the wrapper, not the listener itself, so the entry is normally dropped by
        // the wrapper's own self-removal below.
        addPropertyListener(new WeakPropertyListener<T>(listener));
    }

    public void removePropertyListener(PropertyListener<T> l) {
        if (listeners != null) {
            listeners.remove(l);
        }
    }

// -------------------------- OTHER METHODS --------------------------

    /**
     * A method called by subclasses to notify all listeners.
     *
     * @param propertyEvent the property event object.
     */
    protected void notifyPropertyChanged(final PropertyEvent<T> propertyEvent) {
        if (listeners != null) {
            for (PropertyListener<T> listener : listeners) {
                listener.propertyChanged(propertyEvent);
            }
        }
    }

// -------------------------- INNER CLASSES --------------------------

    private final class WeakPropertyListener<E> implements PropertyListener<E> {
        private final WeakReference<PropertyListener<E>> listenerRef;
        /**
         * Reference back to the enclosing property, used only for self-removal.
         */
        private AbstractProperty owner = AbstractProperty.this;

        public WeakPropertyListener(final PropertyListener<E> listener) {
            listenerRef = new WeakReference<PropertyListener<E>>(listener);
        }

        /**
         * Notifies the listener if the property value has changed.
         *
         * @param e an {@link PropertyEvent} describing the change
         */
        public final void propertyChanged(final PropertyEvent<E> e) {

            PropertyListener<E> listener;

            if ((listener = getListener()) != null) {
                listener.propertyChanged(e);
            } else {
                // Target collected: unregister this wrapper; the event reaches no one.
                owner.removePropertyListener(this);
            }

        }

        private PropertyListener<E> getListener() {
            return listenerRef.get();
        }

        /**
         * Once the target is gone, only the class name and hash code are shown.
         */
        public final String toString() {
            PropertyListener listener;
            if ((listener = getListener()) != null) {
                return "Weak[" + listener + "]";
            } else {
                return getClass().getName() + '@' + hashCode();
            }
        }
    }
}
