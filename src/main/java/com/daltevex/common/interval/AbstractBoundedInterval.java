/*
 * Adds listener management and change notification for bounded intervals on top of the mutable
 * interval base. Listeners are held either strongly or through a weak wrapper that removes itself
 * from the list the first time it is notified after its target has been garbage collected. Adding,
 * removing and clearing lock the list, while notification iterates it without taking the lock.
 */
package com.daltevex.common.interval;

import com.daltevex.common.collection.PluggableCollectionFactory;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class AbstractBoundedInterval extends AbstractMutableInterval implements BoundedInterval {
    private final List<BoundedIntervalListener> listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();

    protected AbstractBoundedInterval() {
    }

    @Override
    public boolean isFullRange() {
        // Full range means the extent equals the distance between the bounds, and Math.abs makes
        // the check independent of which bound is larger; e.g. minimum 10, maximum 0 and extent 10
        // count as full range. The comparison is exact double equality.
        if (getExtent() == Math.abs(getMaximum() - getMinimum())) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void addBoundedIntervalListener(BoundedIntervalListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void addWeakBoundedIntervalListener(BoundedIntervalListener listener) {
        // The list holds the wrapper rather than the caller's listener, so removing by the
        // original listener has to look inside each wrapper.
        synchronized (listeners) {
            listeners.add(new WeakBoundedIntervalListener(listener));
        }
    }

    @Override
    public void removeBoundedIntervalListener(BoundedIntervalListener listener) {
        synchronized (listeners) {
            // A wrapper reaches this branch when it removes itself, and it is matched by equals
            // against the stored entry directly.
            if (listener instanceof WeakBoundedIntervalListener) {
                final boolean removed = listeners.remove(listener);
                assert removed : listener;
            }
            else {
                // Every entry is unwrapped and compared with the given listener, and the loop
                // keeps the last match, so a listener added twice loses only its later entry per
                // call.
                BoundedIntervalListener found = null;
                for (BoundedIntervalListener current : listeners) {
                    final BoundedIntervalListener unwrapped = (current instanceof WeakBoundedIntervalListener) ? ((WeakBoundedIntervalListener) current).getListener() : current;
                    if (listener.equals(unwrapped)) {
                        found = current;
                    }
                }
                if (found != null) {
                    final boolean removed = listeners.remove(found);
                    assert removed : listener;
                }
            }
        }
    }

    @Override
    public void removeBoundedIntervalListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    protected void notifyBoundedIntervalChanged(BoundedIntervalEvent event) {
        // Listeners run on the calling thread in the order they were added, and a weak wrapper may
        // remove itself during this loop.
        for (BoundedIntervalListener listener : listeners) {
            listener.boundedIntervalChanged(event);
        }
    }

    /**
     * Holds the target listener weakly, plus a reference to the owning interval so that it can
     * remove itself.
     */
    private final class WeakBoundedIntervalListener implements BoundedIntervalListener {
        private final WeakReference<BoundedIntervalListener> reference;
        private AbstractBoundedInterval owner;

        public WeakBoundedIntervalListener(BoundedIntervalListener listener) {
            this.owner = AbstractBoundedInterval.this;
            this.reference = new WeakReference<>(listener);
        }

        public final void boundedIntervalChanged(BoundedIntervalEvent event) {
            BoundedIntervalListener listener = getListener();
            if (listener != null) {
                listener.boundedIntervalChanged(event);
            }
            else {
                // The target has been collected, so the wrapper drops itself from the owner's list
                // and is not called again.
                owner.removeBoundedIntervalListener(this);
            }
        }

        private BoundedIntervalListener getListener() {
            return reference.get();
        }

        public final String toString() {
            final BoundedIntervalListener listener = getListener();
            if (listener != null) {
                return "Weak[" + listener + ']';
            }
            else {
                // Once the target is gone, only the wrapper's class name and hash code are left to
                // describe it.
                return getClass().getName() + '@' + hashCode();
            }
        }
    }
}
