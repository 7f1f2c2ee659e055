/*
 * Gives filters an enabled flag and a listener list, plus a notify method that subclasses call
 * after each change. A listener can be held strongly, or weakly through a wrapper around a
 * WeakReference; on the first event after the real listener has been collected, the wrapper
 * unregisters itself from its owning filter. Adding and removing lock on the list, while
 * notification iterates it without the lock.
 */
package com.daltevex.filter;

import com.daltevex.common.collection.PluggableCollectionFactory;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * AbstractFilter provides a common base class for implementing Filter.
 *
 */
public abstract class AbstractFilter<E> implements MutableFilter<E> {
    private boolean enabled = true;
    private final List<FilterListener<E>> listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Only the flag changes here; no event is sent to listeners when a filter is enabled or
        // disabled.
        if (this.enabled != enabled) {
            this.enabled = enabled;
        }
    }

    public void addFilterListener(FilterListener<E> listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void addWeakFilterListener(FilterListener<E> listener) {
        synchronized (listeners) {
            listeners.add(new WeakFilterListener<E>(listener));
        }
    }

    public void removeFilterListener(FilterListener<E> listener) {
        synchronized (listeners) {
            // The wrapper does not override equals, so it is matched by identity. A dead wrapper
            // takes this path when it removes itself.
            if (listener instanceof WeakFilterListener) {
                boolean remove = listeners.remove(listener);
                assert remove : listener;
            } else {
                // A plain listener may be stored directly or inside a weak wrapper, so each entry
                // is unwrapped before comparing. If several entries match, only the last match
                // found is removed.
                FilterListener found = null;
                for (FilterListener current : listeners) {
                    FilterListener unwrapped;
                    if (current instanceof WeakFilterListener) {
                        unwrapped = ((WeakFilterListener) current).get();
                    } else {
                        unwrapped = current;
                    }
                    if (listener.equals(unwrapped)) {
                        found = current;
                    }
                }
                if (found != null) {
                    boolean remove = listeners.remove(found);
                    assert remove : listener;
                }
            }
        }
    }

    public void removeFilterListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    protected void notifyFilteredChanged(final FilterEvent<E> event) {
        for (final FilterListener listener : listeners) {
            listener.filterChanged(event);
        }
    }

    private final class WeakFilterListener<E> implements FilterListener<E> {
        private final WeakReference<FilterListener<E>> reference;
        private AbstractFilter owner;

        public WeakFilterListener(FilterListener<E> listener) {
            owner = AbstractFilter.this;
            reference = new WeakReference<FilterListener<E>>(listener);
        }

        public final void filterChanged(FilterEvent event) {
            final FilterListener listener;
            if ((listener = get()) != null) {
                listener.filterChanged(event);
            } else {
                owner.removeFilterListener(this);
            }
        }

        public final FilterListener<E> get() {
            return reference.get();
        }
    }
}
