package com.daltevex.order;

import com.daltevex.common.collection.PluggableCollectionFactory;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * AbstractOrder provides a common base class for implementing Order: it keeps the listeners and
 * notifies them.
 */
public abstract class AbstractOrder<E> implements Order<E> {
    /**
     * The notify methods read this list without holding its lock, and a weak wrapper may remove
     * itself during that loop.
     */
    private final List<OrderListener<E>> listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();

    public void addOrderListener(OrderListener<E> listener) {
        // The lock keeps adds and removes from interleaving with the scan-then-remove in
        // removeOrderListener; notifying takes no lock.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void addWeakOrderListener(OrderListener<E> listener) {
        synchronized (listeners) {
            // Only the wrapper is stored, so the listener stays alive only through the caller's
            // own references.
            listeners.add(new WeakOrderListener(listener));
        }
    }

    /**
     * A weak wrapper is removed as is. A plain listener is compared with direct entries and with
     * the referents of weak wrappers; the last match is removed.
     */
    public void removeOrderListener(OrderListener<E> listener) {
        synchronized (listeners) {
            if (listener instanceof WeakOrderListener) {
                listeners.remove(listener);
            } else {
                OrderListener<E> found = null;
                for (OrderListener<E> current : listeners) {
                    final OrderListener<E> unwrapped = (current instanceof WeakOrderListener) ? ((WeakOrderListener) current).get() : current;
                    // A collected wrapper unwraps to null and never matches; with no break, the
                    // last match is the one removed.
                    if (listener.equals(unwrapped)) {
                        found = current;
                    }
                }
                if (found != null) {
                    listeners.remove(found);
                }
            }
        }
    }

    protected void notifyOrderChanged(OrderEvent<E> event) {
        // Iterates a snapshot: listeners added meanwhile miss this event, and one that throws
        // stops the rest.
        for (OrderListener<E> listener : listeners) {
            listener.orderChanged(event);
        }
    }

    protected void notifyOrderVisibility(OrderEvent<E> event) {
        // Same snapshot loop as notifyOrderChanged, as are the two below.
        for (OrderListener<E> listener : listeners) {
            listener.orderVisibility(event);
        }
    }

    protected void notifyOrderAdded(OrderEvent<E> event) {
        for (OrderListener<E> listener : listeners) {
            listener.orderAdded(event);
        }
    }

    protected void notifyOrderRemoved(OrderEvent<E> event) {
        for (OrderListener<E> listener : listeners) {
            listener.orderRemoved(event);
        }
    }

    /**
     * Forwards events while the referenced listener is reachable and unregisters itself once it
     * has been collected.
     */
    private final class WeakOrderListener implements OrderListener<E> {
        private final WeakReference<OrderListener<E>> reference;

        public WeakOrderListener(OrderListener<E> listener) {
            reference = new WeakReference<OrderListener<E>>(listener);
        }

        public final void orderChanged(OrderEvent<E> event) {
            final OrderListener<E> listener = get();
            if (listener != null) {
                listener.orderChanged(event);
            } else {
                // Passing itself takes the direct-removal branch; removal mid-loop is allowed
                // since the loop runs over a snapshot.
                removeOrderListener(this);
            }
        }

        public final void orderVisibility(OrderEvent<E> event) {
            final OrderListener<E> listener = get();
            if (listener != null) {
                listener.orderVisibility(event);
            } else {
                // Whichever of the four events comes first after collection removes the wrapper.
                removeOrderListener(this);
            }
        }

        public final void orderAdded(OrderEvent<E> event) {
            final OrderListener<E> listener = get();
            if (listener != null) {
                listener.orderAdded(event);
            } else {
                removeOrderListener(this);
            }
        }

        public final void orderRemoved(OrderEvent<E> event) {
            final OrderListener<E> listener = get();
            if (listener != null) {
                listener.orderRemoved(event);
            } else {
                removeOrderListener(this);
            }
        }

        /**
         * Null once the listener has been collected.
         */
        public final OrderListener<E> get() {
            return reference.get();
        }
    }
}
