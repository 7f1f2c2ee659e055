/*
 * Keeps a multi-element selection in one set and reports each change to listeners through
 * notifySelectedChanged with a SimpleSelectionEvent that holds the affected elements. Each mutator
 * first builds a separate change set, then updates the store, and fires an event only when that
 * set is non-empty, so calls that change nothing stay silent. Replacing methods report the
 * symmetric difference of the old and new contents. The state-setting methods report only the
 * elements actually added or removed. Every mutator does nothing while the selection is disabled.
 */
package com.daltevex.common.selection;

import com.daltevex.common.collection.Collections;
import com.daltevex.common.collection.PluggableCollectionFactory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A regular selection. The selection stores the elements directly and uses only one quality based on equal().
 *
 */
public final class SimpleSelection<E> extends AbstractMutableSelection<E> implements MutableSelection<E> {

    /**
     * Backing store for the selected elements, with membership decided by equals; iterator and
     * toString both walk it in its own iteration order.
     */
    private final Set<E> selected = PluggableCollectionFactory.getInstance().concurrentLinkedHashSet();

    public SimpleSelection() {
    }

    public SimpleSelection(final E... elements) {
        this();
        // Elements given at construction are stored without firing any event.
        Collections.addAll(selected, elements);
    }

    public final boolean clearSelection() {
        if (isEnabled() && isActive()) {
            // The old contents are copied before clearing so the event still lists every removed
            // element; the method returns false and fires nothing when disabled or already empty.
            final Set<E> changes = new HashSet<E>();
            changes.addAll(selected);

            selected.clear();
            notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
            return true;
        }
        return false;
    }

    public final boolean isActive() {
        // A disabled selection reports itself inactive even while it holds elements.
        return !selected.isEmpty() && isEnabled();
    }

    public final boolean isSelected(final E element) {
        // Null is never selected and is never passed to the store.
        return element != null && selected.contains(element);
    }

    public final void setSelected(final E element) {
        if (isEnabled()) {
            if (element != null) {
                final Set<E> changes = new HashSet<E>();
                // Changes start as the old contents and end as their symmetric difference with the
                // one new element. Example: old {a,b}, select b gives changes {a} and store {b};
                // old {b}, select b gives no change and no event.
                for (E e : selected) {
                    changes.add(e);
                }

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
            } else {
                // A null element clears the whole selection instead.
                clearSelection();
            }
        }
    }

    public final void setSelectedState(final E element, final boolean selectionState) {
        // Null elements are ignored, and the event for the one element fires only if its state
        // actually flips.
        if (isEnabled() && element != null) {
            if (selectionState) {
                if (!isSelected(element)) {
                    final Set<E> changes = new HashSet<E>();
                    changes.add(element);
                    selected.add(element);
                    notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
                }
            } else if (isSelected(element)) {
                final Set<E> changes = new HashSet<E>();
                changes.add(element);
                selected.remove(element);
                notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
            }
        }
    }

    public final boolean setSelectedIterableState(final Iterable<E> elements, final boolean selectionState) {
        if (isEnabled() && elements != null) {
            if (selectionState) {
                final Set<E> changes = new HashSet<E>();
                // The store is updated inside the loop, so an element given twice is added once
                // and reported once. Returns true only if at least one element changed.
                for (E element : elements) {
                    if (!isSelected(element)) {
                        changes.add(element);
                        selected.add(element);
                    }
                }
                if (changes.size() > 0) {
                    notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
                    return true;
                }
            } else {
                final Set<E> changes = new HashSet<E>();
                for (E element : elements) {
                    if (isSelected(element)) {
                        changes.add(element);
                        selected.remove(element);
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

    public final boolean setSelectedElementsState(final boolean selectionState, E... elements) {
        if (isEnabled() && elements != null) {
            if (selectionState) {
                final Set<E> changes = new HashSet<E>();
                // Same rule as the iterable variant: the store changes during the loop, so
                // duplicates count once.
                for (E element : elements) {
                    if (!isSelected(element)) {
                        changes.add(element);
                        selected.add(element);
                    }
                }
                if (changes.size() > 0) {
                    notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
                    return true;
                }
            } else {
                final Set<E> changes = new HashSet<E>();
                for (E element : elements) {
                    if (isSelected(element)) {
                        changes.add(element);
                        selected.remove(element);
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
     * Replaces the selection with the given elements.
     */
    public final void setSelectedElements(E... elements) {

        // Changes become the symmetric difference of old and new selections. Example: old {a,b},
        // new {b,c} gives changes {a,c}. The store is left as it was during the scan, so a new
        // element given twice stays a change, and is then replaced in the given order.
        if (isEnabled() && elements != null) {
            final Set<E> changes = new HashSet<E>();
            for (E e : selected) {
                changes.add(e);
            }
            for (E element : elements) {
                if (!isSelected(element)) {
                    changes.add(element);
                } else {
                    changes.remove(element);
                }
            }
            // Only membership matters here. Old {a,b} with new {b,a} gives no changes, so the
            // store keeps its old order and no event fires.
            if (changes.size() > 0) {
                selected.clear();
                Collections.addAll(selected, elements);
                notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
            }
        }
    }

    public final void setSelectedIterable(final Iterable<E> elements) {
        if (isEnabled()) {
            if (elements != null) {
                // The iterable is walked twice, once to find changes and once to refill the store,
                // so it must yield the same elements both times.
                final Set<E> changes = new HashSet<E>();
                for (E e : selected) {
                    changes.add(e);
                }
                for (E element : elements) {
                    if (!isSelected(element)) {
                        changes.add(element);
                    } else {
                        changes.remove(element);
                    }
                }
                if (changes.size() > 0) {
                    selected.clear();
                    for (E element : elements) {
                        selected.add(element);
                    }
                    notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
                }
            } else {
                // Unlike setSelectedElements, a null iterable clears the selection and reports
                // every old element.
                if (!selected.isEmpty()) {
                    final Set<E> changes = new HashSet<E>();
                    for (E e : selected) {
                        changes.add(e);
                    }
                    selected.clear();
                    notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
                }
            }
        }
    }

    public final int getSelectedCount() {
        // Counts the store even while disabled, unlike isActive.
        return selected.size();
    }

    public final Set<E> getSelectedSet() {
        // A read-only view of the live store, so later changes show through it.
        return  java.util.Collections.unmodifiableSet(selected);
    }

    public final Iterator<E> iterator() {
        // Returns the store's own iterator; iterating fires no events.
        return selected.iterator();
    }

    public final String toString() {
        // Joins each element's toString with commas, in store order.
        String s = "";
        boolean first = true;
        Iterator<E> it = selected.iterator();
        while (it.hasNext()) {
            if (first) {
                first = false;
            } else {
                s += ",";
            }
            s += it.next().toString();
        }
        return "SimpleSelection{" +
               "selected=" + s +
               '}';
    }
}
