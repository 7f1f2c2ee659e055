/*
 * Keeps a mutable multi-element selection in a set and reports each change to the inherited
 * listeners as an event carrying exactly the elements whose state flipped. Every mutator first
 * requires isEnabled and does nothing when it is false, and mutators that find no flipped element
 * fire nothing. All public methods synchronize on the instance, so the set is read and changed
 * under one lock, and listeners are called while that lock is still held.
 */
package com.daltevex.common.selection;

import com.daltevex.common.collection.Collections;
import com.daltevex.common.collection.PluggableCollectionFactory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Straightforward implementation of the mutable {@link Selection} interface.
 */
public final class NullSelection<E> extends AbstractMutableSelection<E> implements MutableSelection<E> {

	private final Set<E> selected;

	public NullSelection() {
		selected = PluggableCollectionFactory.getInstance().linkedHashSet();
	}

	/**
	 * Elements given here are selected without firing any event.
	 */
	public NullSelection(E... selected) {
		this();
		Collections.addAll(this.selected, selected);
	}

	/**
	 * The old contents are copied before clearing so the event can name the removed elements. With
	 * nothing selected, or when disabled, it returns false and fires nothing.
	 */
	public final synchronized boolean clearSelection() {
		if (isEnabled() && isActive()) {
			final Set<E> unselected = new HashSet<E>();
			unselected.addAll(selected);
			selected.clear();

			notifySelectedChanged(new SimpleSelectionEvent<E>(this, unselected));
			return true;
		}

		return false;
	}

	public final synchronized boolean isActive() {
		if (!selected.isEmpty() && isEnabled()) {
			return true;
		}
		return false;
	}

	public final synchronized boolean isSelected(E element) {
		return selected.contains(element);
	}

	public final synchronized void setSelected(E element) {
		if (isEnabled()) {
			// changes ends as the elements whose state flips. From {a,b}, selecting b leaves {a},
			// and selecting c gives {a,b,c}. With only b selected, selecting b fires nothing.
			final Set<E> changes = new HashSet<E>();
			for (final E e : selected) {
				changes.add(e);
			}
			// The element is added here, but the set is later cleared and refilled with it alone,
			// so the selection ends as just this element.
			if (!isSelected(element)) {
				changes.add(element);
				selected.add(element);
			} else {
				changes.remove(element);
			}
			if (changes.size() > 0) {
				selected.clear();
				selected.add(element);
				notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
			}
		}
	}

	/**
	 * Fires a one-element event only when the element's state actually flips; selecting an element
	 * that is already selected is silent.
	 */
	public final synchronized void setSelectedState(E element, boolean selectionState) {
		if (isEnabled()) {
			if (selectionState) {
				if (!isSelected(element)) {
					final Set<E> changes = new HashSet<E>();
					changes.add(element);
					selected.add(element);
					notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
				}
			} else {
				if (isSelected(element)) {
					final Set<E> changes = new HashSet<E>();
					changes.add(element);
					selected.remove(element);
					notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
				}
			}
		}
	}

	/**
	 * Adds or removes each listed element and reports only those that flipped. From {a}, selecting
	 * [a,b] reports {b}, while deselecting [b,c] from {a} reports nothing and returns false. A
	 * null iterable also returns false.
	 */
	public final synchronized boolean setSelectedIterableState(Iterable<E> elements, boolean selectionState) {
		if (isEnabled() && elements != null) {
			if (selectionState) {
				final Set<E> changes = new HashSet<E>();
				for (final E e : elements) {
					if (!isSelected(e)) {
						changes.add(e);
						selected.add(e);
					}
				}
				if (changes.size() > 0) {
					notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
					return true;
				}
			} else {
				final Set<E> changes = new HashSet<E>();
				for (final E e : elements) {
					if (isSelected(e)) {
						changes.add(e);
						selected.remove(e);
					}
				}
				if (changes.size() > 0) {
					notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Works the same way as setSelectedIterableState, but for a varargs array; a null array
	 * returns false.
	 */
	public final synchronized boolean setSelectedElementsState(boolean selectionState, E... elements) {
		if (isEnabled() && elements != null) {
			if (selectionState) {
				final Set<E> changes = new HashSet<E>();
				for (final E e : elements) {
					if (!isSelected(e)) {
						changes.add(e);
						selected.add(e);
					}
				}
				if (changes.size() > 0) {
					notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
					return true;
				}
			} else {
				final Set<E> changes = new HashSet<E>();
				for (final E e : elements) {
					if (isSelected(e)) {
						changes.add(e);
						selected.remove(e);
					}

				}
				if (changes.size() > 0) {
					notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
					return true;
				}
			}
		}
		return false;
	}

	public final synchronized void setSelectedElements(E... elements) {
		if (isEnabled() && elements != null) {
			// changes ends as the symmetric difference of the old and new selections. From {a,b},
			// passing [b,c] reports {a,c}. An empty array deselects everything. The set is left
			// as it was during the scan, so a new element given twice stays a change.
			final Set<E> changes = new HashSet<E>();
			for (final E e : selected) {
				changes.add(e);
			}

			for (final E e : elements) {
				if (!isSelected(e)) {
					changes.add(e);
				} else {
					changes.remove(e);
				}
			}
			if (changes.size() > 0) {
				selected.clear();
				Collections.addAll(selected, elements);
				notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
			}
		}
	}

	/**
	 * Replaces the selection the way setSelectedElements does and reports the symmetric
	 * difference. The iterable is walked twice, once to compute the changes and once to fill the
	 * set, so it must yield the same elements both times. Null deselects everything.
	 */
	public final synchronized void setSelectedIterable(Iterable<E> elements) {
		if (isEnabled()) {
			if (elements != null) {
				final Set<E> changes = new HashSet<E>();
				for (final E e : selected) {
					changes.add(e);
				}

				for (final E e : elements) {
					if (!isSelected(e)) {
						changes.add(e);
					} else {
						changes.remove(e);
					}
				}
				if (changes.size() > 0) {
					selected.clear();
					for (final E e : elements) {
						selected.add(e);
					}
					notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
				}
			} else {
				if (!selected.isEmpty()) {
					final Set<E> changes = new HashSet<E>();
					for (final E e : selected) {
						changes.add(e);
					}
					selected.clear();
					notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
				}
			}
		}
	}

	public final synchronized int getSelectedCount() {
		return selected.size();
	}

	/**
	 * The returned view is read-only but follows later changes to the selection, and reads through
	 * it are not done under this lock.
	 */
	public final synchronized Set<E> getSelectedSet() {
		return java.util.Collections.unmodifiableSet(selected);
	}

	/**
	 * Only creating the iterator holds the lock; iterating afterwards runs unsynchronized over the
	 * live set.
	 */
	public final synchronized Iterator<E> iterator() {
		return selected.iterator();
	}

	@Override
	public final synchronized String toString() {
		String selectionString = "";
		boolean first = true;
		for (final E e : selected) {
			if (!first) {
				selectionString += ",";
			} else {
				first = false;
			}
			// A null element is appended as the text null.
			selectionString += e != null ? e.toString() : null;

		}
		return "SimpleSelection{" +
				"selected=" + selectionString +
				'}';
	}
}
