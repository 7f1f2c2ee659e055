/*
 * Holds at most one selected element, tracked by a flag kept apart from the element so that null
 * itself can be selected. Changes are announced through notifySingleSelectedChanged with the old
 * and new flag and element. The multi-element setters are not supported.
 */
package com.daltevex.common.selection;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * Straightforward implementation of the {@link SingleSelection} and {@link Selection} interface.
 */
public class NullSingleSelection<E> extends AbstractMutableSingleSelection<E> implements MutableSingleSelection<E> {

	private E selectedElement;

	private boolean hasSelection;

	/**
	 * Selects elem even when it is null.
	 */
	public NullSingleSelection(E elem) {
		selectedElement = elem;
		hasSelection = true;
	}

	public NullSingleSelection() {
		hasSelection = false;
	}

	public boolean clearSelection() {
		if (isEnabled() && isActive()) {
			final E elem = selectedElement;
			boolean hadSelection = hasSelection;

			selectedElement = null;
			hasSelection = false;

			notifySingleSelectedChanged(new SingleSelectionEvent<E>(this, hadSelection, hasSelection, elem, null));
			return true;
		}

		return false;
	}

	public boolean isActive() {
		if (hasSelection && isEnabled()) {
			return true;
		}
		return false;
	}

	/**
	 * Null counts as selected only while the flag is set and the stored element is null.
	 */
	public boolean isSelected(E element) {
		if (hasSelection) {
			if ((element == null && selectedElement == null) ||
					(selectedElement !=null && selectedElement.equals(element))) {
				return true;
			}
		}
		return false;
	}

	public void setSelected(E element) {
		if (isEnabled()) {
			// Selecting the current element fires nothing. With a selected, selecting b fires an
			// event with old a and new b.
			if (!isSelected(element)) {
				E oldSelected = selectedElement;
				boolean hadSelection = hasSelection;

				selectedElement = element;
				hasSelection = true;
				notifySingleSelectedChanged(new SingleSelectionEvent<E>(this, hadSelection, hasSelection, oldSelected, element));
			}
		}
	}

	public void setSelectedState(E element, boolean selected) {
		if (isEnabled()) {
			if (selected) {
				setSelected(element);
			} else {
				// Deselecting an element that is not the current one does nothing.
				if (isSelected(element)) {
					clearSelection();
				}
			}
		}
	}

	public boolean setSelectedIterableState(Iterable<E> elements, boolean selected) {
		throw new UnsupportedOperationException();
	}

	public boolean setSelectedElementsState(boolean selected, E... elements) {
		throw new UnsupportedOperationException();
	}

	public void setSelectedElements(E... elements) {
		throw new UnsupportedOperationException();
	}

	public void setSelectedIterable(Iterable<E> elements) {
		// Only the first element is used, so [b,c] selects b. An empty iterable clears the
		// selection, and a null one fails with NullPointerException when iterator is called.
		final Iterator<E> iter = elements.iterator();
		if (iter.hasNext()) {
			setSelected(iter.next());
		} else {
			clearSelection();
		}
	}

	public E getSelected() {
		return selectedElement;
	}

	/**
	 * Reports 0 while disabled even if an element is held, whereas getSelectedSet ignores the
	 * enabled state.
	 */
	public int getSelectedCount() {
		if (isActive()) {
			return 1;
		} else {
			return 0;
		}
	}

	public Set<E> getSelectedSet() {
		if (hasSelection) {
			return Collections.singleton(selectedElement);
		} else {
			return Collections.emptySet();
		}
	}

	public Iterator<E> iterator() {
		return new Iterator<E>() {
			// isActive is read once here, so hasNext reports at most one element, and that element
			// is fetched only when next is called.
			private boolean consumed = !isActive();

			public final boolean hasNext() {
				if (! consumed) {
					return true;
				}
				return false;
			}

			public final E next() {
				consumed = true;
				return NullSingleSelection.this.getSelected();
			}

			public final void remove() {
				throw new UnsupportedOperationException();
			}
		};
	}

	public String toString() {
		return "SimpleSingleSelection{" +
				"selected=" + selectedElement +
				'}';
	}
}
