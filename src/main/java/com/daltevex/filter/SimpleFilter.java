/*
 * Keeps a filtered set in which each element maps to the set of locksmiths holding it, and an
 * element counts as filtered while at least one locksmith holds it. Adding a locksmith to an
 * absent element filters it, and removing its last locksmith releases it. Adding or removing any
 * other locksmith changes no membership and sends no event. Every mutator does nothing while the
 * filter is disabled, and each fires at most one event, which lists only the elements whose
 * membership changed.
 */
package com.daltevex.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A simple implementation of a Filter.
 *
 */
public final class SimpleFilter<E> extends AbstractMutableFilter<E> {
    /**
     * Keys are exactly the filtered elements. Each stored set keeps at least one locksmith,
     * because a set is removed from the map as soon as it empties, so isActive and
     * getFilteredCount can read the keys alone.
     */
    private final Map<E, Set<Object>> locksmithsByElement = new HashMap<>();

    public final boolean isActive() {
        return !locksmithsByElement.isEmpty();
    }

    public final boolean isFiltered(E e) {
        return locksmithsByElement.containsKey(e);
    }

    public final void clearFilter() {
        // A disabled filter is left untouched, and an empty one sends no event. The keys are
        // copied before clear() so that the event still lists every released element.
        if (isEnabled() && isActive()) {
            final Set<E> removed = new HashSet<>();
            removed.addAll(locksmithsByElement.keySet());
            locksmithsByElement.clear();

            notifyFilteredChanged(new SimpleFilterEvent<E>(this, Collections.<E>emptySet(), removed));
        }
    }

    public final void clearFilterBy(Object locksmith) {
        if (isEnabled() && isActive()) {
            final List<E> emptied = new ArrayList<>();
            // Locksmiths are removed during the scan, but emptied keys are only collected, because
            // removing HashMap entries while iterating keySet would fail. For example, with
            // {x:[L], y:[L,M]} and L, x is collected and y keeps [M].
            for (E e : locksmithsByElement.keySet()) {
                Set locksmiths = locksmithsByElement.get(e);
                if (locksmiths.contains(locksmith)) {
                    locksmiths.remove(locksmith);
                    if (locksmiths.isEmpty()) {
                        emptied.add(e);
                    }
                }
            }
            // Only elements whose last holder was this locksmith are released and reported; if
            // there are none, no event fires.
            if (!emptied.isEmpty()) {
                final Set<E> removed = new HashSet<>();
                for (E e : emptied) {
                    removed.add(e);
                    locksmithsByElement.remove(e);
                }
                notifyFilteredChanged(new SimpleFilterEvent<E>(this, Collections.<E>emptySet(), removed));
            }
        }
    }

    public final boolean isFilteredBy(E e, Object locksmith) {
        // Returns true only when the element is filtered and this locksmith is one of its holders.
        if (locksmithsByElement.containsKey(e)) {
            Set locksmiths = locksmithsByElement.get(e);
            if (locksmiths != null) {
                return locksmiths.contains(locksmith);
            }
            return false;
        } else {
            return false;
        }
    }

    public final int getFilteredCount() {
        return locksmithsByElement.size();
    }

    public final void setFiltered(E e, boolean filtered, Object locksmith) {
        if (isEnabled()) {
            if (filtered) {
                // An absent element gets a new set holding this locksmith and is reported as newly
                // filtered. A present element only gains another holder and no event is sent, so
                // adding the same locksmith twice changes nothing.
                if (!locksmithsByElement.containsKey(e)) {
                    HashSet<Object> newLocksmiths = new HashSet<>();
                    newLocksmiths.add(locksmith);
                    locksmithsByElement.put(e, newLocksmiths);
                    final Set<E> changed = new HashSet<>();
                    changed.add(e);
                    notifyFilteredChanged(new SimpleFilterEvent<>(this, changed, Collections.<E>emptySet()));
                } else {
                    Set locksmiths = locksmithsByElement.get(e);
                    locksmiths.add(locksmith);
                }
            } else {
                // Removing an absent element, or a locksmith that does not hold it, is ignored.
                // The element is released and reported only when its last holder leaves.
                if (locksmithsByElement.containsKey(e)) {
                    Set locksmiths = locksmithsByElement.get(e);
                    locksmiths.remove(locksmith);
                    if (locksmiths.isEmpty()) {
                        locksmithsByElement.remove(e);
                        final Set<E> changed = new HashSet<>();
                        changed.add(e);
                        notifyFilteredChanged(new SimpleFilterEvent<>(this, Collections.<E>emptySet(), changed));
                    }
                }
            }
        }
    }

    public final void setFilteredIterable(Iterable<E> elements, boolean filtered, Object locksmith) {
        if (isEnabled()) {
            // Changes are gathered across all elements so that listeners get one event, and
            // duplicate input elements collapse into one entry here.
            final Set<E> changed = new HashSet<>();
            for (E e : elements) {
                if (filtered) {
                    if (!locksmithsByElement.containsKey(e)) {
                        HashSet<Object> newLocksmiths = new HashSet<>();
                        newLocksmiths.add(locksmith);
                        locksmithsByElement.put(e, newLocksmiths);
                        changed.add(e);
                    } else {
                        Set locksmiths = locksmithsByElement.get(e);
                        locksmiths.add(locksmith);
                    }
                } else {
                    if (locksmithsByElement.containsKey(e)) {
                        Set locksmiths = locksmithsByElement.get(e);
                        locksmiths.remove(locksmith);
                        if (locksmiths.isEmpty()) {
                            locksmithsByElement.remove(e);
                            changed.add(e);
                        }
                    }
                }
            }
            if (changed.size() > 0) {
                // Every change in one call goes the same way, so the filtered flag decides which
                // side of the event is used.
                if (filtered) {
                    notifyFilteredChanged(new SimpleFilterEvent<>(this, changed, Collections.<E>emptySet()));
                } else {
                    notifyFilteredChanged(new SimpleFilterEvent<>(this, Collections.<E>emptySet(), changed));
                }
            }
        }
    }

    public final void setFilteredState(Iterable<E> filtered, Iterable<E> unfiltered, Object locksmith) {
        if (isEnabled()) {
            final Set<E> newlyFiltered = new HashSet<>();
            final Set<E> newlyUnfiltered = new HashSet<>();

            // Filtered entries are applied before unfiltered ones. An element that appears in both
            // lists and has no other holder is added and then released: it ends unfiltered and
            // appears in both sets of the event.
            for (E e : filtered) {
                if (!locksmithsByElement.containsKey(e)) {
                    HashSet<Object> newLocksmiths = new HashSet<>();
                    newLocksmiths.add(locksmith);
                    locksmithsByElement.put(e, newLocksmiths);
                    newlyFiltered.add(e);
                } else {
                    Set locksmiths = locksmithsByElement.get(e);
                    locksmiths.add(locksmith);
                }
            }

            for (E e : unfiltered) {
                if (locksmithsByElement.containsKey(e)) {
                    Set locksmiths = locksmithsByElement.get(e);
                    locksmiths.remove(locksmith);
                    if (locksmiths.isEmpty()) {
                        locksmithsByElement.remove(e);
                        newlyUnfiltered.add(e);
                    }
                }
            }

            // One event carries both change sets, and nothing fires when neither set changed.
            if ((newlyFiltered.size() > 0) || (newlyUnfiltered.size() > 0)) {
                notifyFilteredChanged(new SimpleFilterEvent<>(this, newlyFiltered, newlyUnfiltered));
            }
        }
    }

    /**
     * The iterator reads the live key set, so the filter must not change while the iterator is in
     * use.
     */
    public final Iterator<E> iterator() {
        return locksmithsByElement.keySet().iterator();
    }
}
