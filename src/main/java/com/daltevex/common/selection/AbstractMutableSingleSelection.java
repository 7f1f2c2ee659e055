/*
 * Adds single-selection listeners on top of the general selection listeners kept by the
 * superclass. Listeners are held either directly or through a weak wrapper.
 * notifySingleSelectedChanged calls the single-selection listeners in list order and then passes
 * the same event to the superclass, so general listeners hear it too. A weak wrapper whose target
 * has been collected unregisters itself the next time an event reaches it.
 */
package com.daltevex.common.selection;

import com.daltevex.common.collection.PluggableCollectionFactory;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Abstract mutable single selection.
 */
public abstract class AbstractMutableSingleSelection<E> extends AbstractMutableSelection<E> implements MutableSingleSelection<E> {

	private final List<SingleSelectionListener<E>> listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();

	public AbstractMutableSingleSelection() {
	}

	public void addSingleSelectionListener(SingleSelectionListener<E> listener) {
		// The duplicate check runs only with assertions enabled, and it compares against the
		// stored entries, not the listeners inside weak wrappers.
		assert !listeners.contains(listener);
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void addWeakSingleSelectionListener(SingleSelectionListener<E> listener) {
		synchronized (listeners) {
			listeners.add(new WeakListener<E>(listener));
		}
	}

	/**
	 * A wrapper is removed as it is. Any other listener is compared with equals against every
	 * entry, with weak entries unwrapped, and the last match is removed. No match leaves the list
	 * unchanged.
	 */
	public void removeSingleSelectionListener(SingleSelectionListener<E> listener) {
		synchronized (listeners) {
			if (listener instanceof AbstractMutableSingleSelection.WeakListener) {
				final boolean status = listeners.remove(listener);
				assert status : listener;
			} else {
				SingleSelectionListener<E> found = null;
				for (final SingleSelectionListener<E> current : listeners) {
					SingleSelectionListener<E> unwrapped;
					if (current instanceof AbstractMutableSingleSelection.WeakListener) {
						unwrapped = ((WeakListener<E>) current).getListener();
					} else {
						unwrapped = current;
					}

					if (listener.equals(unwrapped)) {
						found = current;
					}
				}
				if (found != null) {
					final boolean status = listeners.remove(found);
					assert status : listener;
				}
			}
		}
	}

	/**
	 * Notifies all listeners that have registered interest for notification on this event type.
	 */
	protected void notifySingleSelectedChanged(SingleSelectionEvent<E> e) {
		for (SingleSelectionListener<E> listener : listeners) {
			listener.selectionChanged(e);
		}
		super.notifySelectedChanged(e);
	}

	private final class WeakListener<E> implements SingleSelectionListener<E> {
		private final WeakReference<SingleSelectionListener<E>> reference;

		private AbstractMutableSingleSelection owner = AbstractMutableSingleSelection.this;

		public WeakListener(SingleSelectionListener<E> listener) {
			reference = new WeakReference<SingleSelectionListener<E>>(listener);
		}

		public final void selectionChanged(SingleSelectionEvent<E> event) {
			final SingleSelectionListener<E> listener = getListener();
			if (listener != null) {
				listener.selectionChanged(event);
			} else {
				// The target was collected, so the wrapper drops itself;
				// removeSingleSelectionListener then takes its wrapper branch.
				owner.removeSingleSelectionListener(this);
			}
		}

		private SingleSelectionListener<E> getListener() {
			return reference.get();
		}

		@Override
		@SuppressWarnings({"StringConcatenation"})
		public final String toString() {
			final SingleSelectionListener<E> listener = getListener();
			if (listener != null) {
				return "Weak[" + listener + "]";
			} else {
				// Once the target is gone, only the wrapper's identity is left to print.
				return this.getClass().getName() + "@" + this.hashCode();
			}
		}
	}
}
