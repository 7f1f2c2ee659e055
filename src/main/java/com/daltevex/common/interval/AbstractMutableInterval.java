package com.daltevex.common.interval;

import com.daltevex.common.collection.PluggableCollectionFactory;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * AbstractMutableInterval provides a common base class for implementing MutableInterval: it keeps
 * the interval listeners and notifies them.
 */
public abstract class AbstractMutableInterval implements MutableInterval {
    /**
     * Copy-on-write list, so notifying can go on without the lock while listeners are added or
     * removed, including by a weak wrapper that removes itself during notification.
     */
    private final List<IntervalListener> listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();

    @Override
    public void addIntervalListener(IntervalListener listener) {
        // The lock keeps adds and removes from interleaving with the scan-then-remove in
        // removeIntervalListener; notifying takes no lock.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void addWeakIntervalListener(IntervalListener listener) {
        synchronized (listeners) {
            // Only the wrapper is stored, so the listener stays alive only through the caller's
            // own references.
            listeners.add(new WeakIntervalListener(listener));
        }
    }

    /**
     * A weak wrapper is removed as is. A plain listener is matched against plain entries and the
     * targets of weak wrappers; the last match is removed, and an unknown listener is ignored.
     */
    @Override
    public void removeIntervalListener(IntervalListener listener) {
        synchronized (listeners) {
            if (listener instanceof WeakIntervalListener) {
                listeners.remove(listener);
            } else {
                IntervalListener found = null;
                for (IntervalListener current : listeners) {
                    final IntervalListener unwrapped = (current instanceof WeakIntervalListener) ? ((WeakIntervalListener) current).getListener() : current;
                    // A collected wrapper unwraps to null, which never equals the listener; there
                    // is no break, so the last match wins.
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

    protected void notifyIntervalChanged(IntervalEvent event) {
        // Iterates a snapshot: a listener added during this loop misses the event, and one that
        // throws stops the rest from being called.
        for (IntervalListener listener : listeners) {
            listener.intervalChanged(event);
        }
    }

    /**
     * Holds the listener only weakly; once it is collected, the next event removes this wrapper.
     */
    private final class WeakIntervalListener implements IntervalListener {
        private final WeakReference<IntervalListener> reference;

        public WeakIntervalListener(IntervalListener listener) {
            this.reference = new WeakReference<IntervalListener>(listener);
        }

        public final void intervalChanged(IntervalEvent event) {
            final IntervalListener listener = getListener();
            if (listener != null) {
                listener.intervalChanged(event);
            } else {
                // Passing itself takes the direct-removal branch; removing during the loop is
                // allowed because the loop runs over a snapshot.
                removeIntervalListener(this);
            }
        }

        private IntervalListener getListener() {
            return reference.get();
        }
    }
}
