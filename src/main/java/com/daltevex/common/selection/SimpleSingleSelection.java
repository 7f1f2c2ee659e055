/*
 * Holds at most one selected element in a field, with null meaning nothing is selected.
 * setSelected(E) is the only path that changes the value, and it fires a SingleSelectionEvent
 * carrying the old and new values and whether each was non-null. clearSelection and
 * setSelectedState both route through it. The multi-element and set-based operations throw
 * UnsupportedOperationException.
 */
package com.daltevex.common.selection;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * A regular selection. The selection stores the elements directly and uses only one quality based on equal().
 *
 */
public class SimpleSingleSelection<E> extends AbstractMutableSingleSelection<E> implements MutableSingleSelection<E> {

    private E selected;

    public SimpleSingleSelection(E selected) {
        // The initial value is stored without firing an event.
        this.selected = selected;
    }

    public SimpleSingleSelection() {
    }

    public boolean clearSelection() {
        if (isEnabled() && isActive()) {
            setSelected(null);
            return true;
        }
        return false;
    }

    public boolean isActive() {
        return selected != null && isEnabled();
    }

    public boolean isSelected(E element) {
        return selected != null && selected.equals(element);
    }

    public void setSelectedState(E element, boolean state) {
        if (isEnabled()) {
            if(state) {
                setSelected(element);
            } else {
                // Deselecting an element other than the current one leaves the selection
                // unchanged.
                if (isSelected(element)) {
                    setSelected(null);
                }
            }
        }
    }

    public boolean setSelectedIterableState(Iterable<E> element, boolean selectionState) {
        throw new UnsupportedOperationException();
    }

    public boolean setSelected(Set<E> element, boolean state) {
        throw new UnsupportedOperationException();
    }

    public boolean setSelectedElementsState(boolean state, E... elements) {
        throw new UnsupportedOperationException();
    }

    public void setSelectedElements(E... elements) {
        throw new UnsupportedOperationException();
    }

    public void setSelectedIterable(Iterable<E> elements) {
        throw new UnsupportedOperationException();
    }

    public E getSelected() {
        return selected;
    }

    public void setSelected(E selected) {
        // Skips both the same reference and an equal value. Replacing "x" with an equal but
        // distinct "x" fires nothing, and null to null is stopped by the first test.
        if (isEnabled() && this.selected != selected && (this.selected == null || !this.selected.equals(selected))) {
            final E oldValue = this.selected;
            boolean wasActive = this.selected != null;
            this.selected = selected;

            notifySingleSelectedChanged(new SingleSelectionEvent<E>(this, wasActive, selected != null, oldValue, selected));
        }
    }

    public int getSelectedCount() {
        // Reports 0 while disabled even if an element is held, whereas getSelectedSet still
        // returns that element.
        if (isActive()) {
            return 1;
        }
        return 0;
    }

    public Set<E> getSelectedSet() {
        if (selected != null) {
            return Collections.singleton(selected);
        } else {
            return Collections.emptySet();
        }
    }

    public Iterator<E> iterator() {
        return new Iterator<E>() {
            // Whether there is an element is fixed when the iterator is created, but next returns
            // the value current at the moment it is called.
            private boolean consumed = !SimpleSingleSelection.this.isActive();

            public final boolean hasNext() {
                return !consumed;
            }

            public final E next() {
                consumed = true;
                return SimpleSingleSelection.this.getSelected();
            }

            public final void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    public String toString() {
        return "SimpleSingleSelection{" +
               "selected=" + selected +
               '}';
    }
}
