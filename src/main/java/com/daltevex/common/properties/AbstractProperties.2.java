package com.daltevex.common.properties;

import com.daltevex.common.collection.PluggableCollectionFactory;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Abstract implementation of Properties.
 *
 */
public abstract class AbstractProperties<K> implements Properties<K> {

    /**
     * Weak wrappers remove themselves from this list while notifyPropertyChanged is iterating over
     * it, so the list must allow removal during iteration.
     */
    private final List<PropertiesListener> listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();

    public void addPropertiesListener(PropertiesListener<K> listener) {
        listeners.add(listener);
    }

    public void addWeakPropertiesListener(PropertiesListener<K> listener) {
        synchronized (listeners) {
            final WeakPropertiesListener<K> weakListener = new WeakPropertiesListener<K>(listener);
            listeners.add(weakListener);
        }
    }

    /**
     * Removes one registration. A weak wrapper passed in is removed as is; otherwise the last
     * entry, plain or weak, whose target equals the listener is removed.
     */
    public void removePropertiesListener(PropertiesListener<K> listener) {

        synchronized (listeners) {
            if (listener instanceof WeakPropertiesListener) {
                final boolean result = listeners.remove(listener);
                assert result : listener;
            } else {
                PropertiesListener toBeRemoved = null;
                for (Object aListener : listeners) {
                    final PropertiesListener internalListener;
                    if (aListener instanceof WeakPropertiesListener) {
                        internalListener = ((WeakPropertiesListener) aListener).getListener();
                    } else {
                        internalListener = (PropertiesListener) aListener;
                    }
                    if (listener.equals(internalListener)) {
                        toBeRemoved = (PropertiesListener) aListener;
                    }
                }

                if (toBeRemoved != null) {
                    final boolean result = listeners.remove(toBeRemoved);
                    assert result : listener;
                }
            }
        }

        listeners.remove(listener);
    }

    /**
     * Listeners run in registration order. A weak wrapper whose target was collected removes
     * itself here instead of forwarding the event.
     */
    protected void notifyPropertyChanged(K name, PropertyEvent event) {
        for (PropertiesListener listener : listeners) {
            listener.propertyChanged(name, event);
        }
    }

    /**
     * Holds its target only weakly, so the caller must keep a strong reference or the listener
     * goes silent once collected. The wrapper is removed lazily on the next event, not at
     * collection time.
     */
    private final class WeakPropertiesListener<E> implements PropertiesListener<K> {

        private final WeakReference<PropertiesListener<K>> listenerRef;

        private AbstractProperties owner;

        public WeakPropertiesListener(PropertiesListener<K> listener) {
            this.owner = AbstractProperties.this;
            this.listenerRef = new WeakReference(listener);
        }

        public final void propertyChanged(K name, PropertyEvent event) {
            final PropertiesListener listener;
            if ((listener = getListener()) != null) {
                listener.propertyChanged(name, event);
            } else {
                owner.removePropertiesListener(this);
            }
        }

        private PropertiesListener getListener() {
            return listenerRef.get();
        }

        public final String toString() {
            final PropertiesListener listener;
            if ((listener = getListener()) != null) {
                return "Weak[" + listener + "]";
            } else {
                return getClass().getName() + "@" + hashCode();
            }
        }

    }
}
