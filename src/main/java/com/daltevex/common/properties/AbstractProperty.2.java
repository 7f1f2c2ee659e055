package com.daltevex.common.properties;

import com.daltevex.common.collection.PluggableCollectionFactory;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Abstract implementation of Property.
 *
 */
public abstract class AbstractProperty<T> implements Property<T> {

    /**
     * Stays null until the first listener is added, so removal and notification check for null
     * first.
     */
    private List<PropertyListener<T>> listeners;

    public void addPropertyListener(PropertyListener<T> listener) {
        if (listeners == null) {
            listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();
        }
        listeners.add(listener);
    }

    public void addWeakPropertyListener(PropertyListener<T> listener) {
        addPropertyListener(new WeakPropertyListener<T>(listener));
    }

    public void removePropertyListener(PropertyListener<T> listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    protected void notifyPropertyChanged(PropertyEvent<T> event) {
        if (listeners != null) {
            for (PropertyListener listener : listeners) {
                listener.propertyChanged(event);
            }
        }
    }

    /**
     * Same weak scheme as in AbstractProperties: the target must be strongly held elsewhere, and a
     * collected target's wrapper unregisters itself on the next event. The list holds the wrapper,
     * so removal by the original listener matches only through that listener's equals.
     */
    private final class WeakPropertyListener<E> implements PropertyListener<E> {

        private final WeakReference<PropertyListener<E>> listenerRef;

        private AbstractProperty owner;

        public WeakPropertyListener(PropertyListener<E> listener) {
            this.owner = AbstractProperty.this;
            this.listenerRef = new WeakReference(listener);
        }

        public final void propertyChanged(PropertyEvent<E> event) {
            final PropertyListener listener;
            if ((listener = getListener()) != null) {
                listener.propertyChanged(event);
            } else {
                owner.removePropertyListener(this);
            }
        }

        private PropertyListener<E> getListener() {
            return listenerRef.get();
        }

        public final String toString() {
            final PropertyListener listener;
            if ((listener = getListener()) != null) {
                return "Weak[" + listener + "]";
            } else {
                return getClass().getName() + "@" + hashCode();
            }
        }

    }
}
