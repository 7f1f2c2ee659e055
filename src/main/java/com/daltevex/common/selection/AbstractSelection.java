/*
 * Keeps the enabled flag and the list of selection listeners shared by selection implementations,
 * and delivers selection events to those listeners in list order. Listeners can be held strongly
 * or through a weak wrapper that unregisters itself on the first event after its target has been
 * garbage collected. Subclasses change their state and then call notifySelectedChanged.
 */
package com.daltevex.common.selection;

import com.daltevex.common.collection.PluggableCollectionFactory;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * This is an abstract implementation of the <code>Selection</code> interface
 */
public abstract class AbstractSelection<E> implements Selection<E> {

	/**
	 * This is the only enable state variable of this class and its subclasses.
	 *
	 * @see #isEnabled
	 */
	private boolean enabled = true;

	private final List<SelectionListener<E>> listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Notifies only on a real change, passing an event whose set of elements is empty, since
	 * flipping the enabled state changes no element.
	 */
	protected void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			notifySelectedChanged(new SimpleSelectionEvent<E>(this, Collections.<E>emptySet()));
		}
	}

	public void addSelectionListener(SelectionListener<E> listener) {
		// Checked only with assertions enabled; a listener added weakly is not seen as a duplicate
		// here.
		assert !listeners.contains(listener);
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void addWeakSelectionListener(SelectionListener<E> listener) {
		synchronized (listeners) {
			listeners.add(new WeakListener<E>(listener));
		}
	}

	/**
	 * Weak wrappers reach this method from their own selectionChanged and are removed directly.
	 * Other listeners are compared with equals against each entry, with weak entries unwrapped;
	 * the last match is removed, and nothing happens if none matches.
	 */
	public void removeSelectionListener(SelectionListener<E> listener) {
		synchronized (listeners) {
			if (listener instanceof AbstractSelection.WeakListener) {
				final boolean status = listeners.remove(listener);
				assert status : listener;
			} else {
				SelectionListener<E> found = null;
				for (final SelectionListener<E> current : listeners) {
					SelectionListener<E> unwrapped;
					if (current instanceof AbstractSelection.WeakListener) {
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
	 * Removes strong and weak entries alike.
	 */
	public void removeSelectionListeners() {
		synchronized (listeners) {
			listeners.clear();
		}
	}

	/**
	 * Notifies all listeners that have registered interest for this event type.
	 */
	protected void notifySelectedChanged(SelectionEvent<E> e) {
		for (SelectionListener<E> listener : listeners) {
			listener.selectionChanged(e);
		}
	}

	private final class WeakListener<E> implements SelectionListener<E> {
		private final WeakReference<SelectionListener<E>> reference;

		private AbstractSelection owner = AbstractSelection.this;

		public WeakListener(SelectionListener<E> listener) {
			reference = new WeakReference<SelectionListener<E>>(listener);
		}

		public final void selectionChanged(SelectionEvent<E> event) {
			final SelectionListener<E> listener = getListener();
			if (listener != null) {
				listener.selectionChanged(event);
			} else {
				// Reached only after the weakly held listener has been collected; the event is
				// dropped for it.
				owner.removeSelectionListener(this);
			}
		}

		private SelectionListener<E> getListener() {
			return reference.get();
		}

		@Override
		@SuppressWarnings({"StringConcatenation"})
		public final String toString() {
			final SelectionListener<E> listener = getListener();
			if (listener != null) {
				return "Weak[" + listener + "]";
			} else {
				return this.getClass().getName() + "@" + this.hashCode();
			}
		}
	}
}
