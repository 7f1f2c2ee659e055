/*
 * A set that keeps insertion order by pairing a hash set, used for membership tests, with a list
 * from the pluggable collection factory, used for order, size and iteration. Every change to both
 * goes through a block synchronized on the set, so the two stay in step. Reads such as contains,
 * size and iterator take no lock. Re-adding a removed element puts it at the end of the order.
 */
package com.daltevex.common.collection;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ConcurrentLinkedHashSet<K> implements Set<K> {

    private final ConcurrentHashSet<K> set;
    private final List<K> list;

    public ConcurrentLinkedHashSet() {
        set = new ConcurrentHashSet<K>();
        list = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();
    }

    public boolean add(K e) {
        // Holding the lock on set keeps set and list changing together with clear and remove, and
        // the test inside it lets only one of two threads adding the same element add it.
        synchronized (set) {
            if (set.contains(e)) {
                return false;
            }
            set.add(e);
            list.add(e);
        }

        return true;
    }

    public boolean addAll(Collection<? extends K> c) {
        // Each element takes the lock on its own, so other threads may change the set between two
        // elements. The result is true if any element was new.
        boolean changed = false;
        for (K k : c) {
            changed |= add(k);
        }
        return changed;
    }

    public void clear() {
        synchronized (set) {
            set.clear();
            list.clear();
        }
    }

    public boolean contains(Object o) {
        return set.contains(o);
    }

    public boolean containsAll(Collection<?> c) {
        for (Object o : c) {
            if (!contains(o)) {
                return false;
            }
        }
        return true;
    }

    public boolean isEmpty() {
        if (list.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public Iterator<K> iterator() {
        // Iterates in insertion order through the list's own iterator.
        return list.iterator();
    }

    public boolean remove(Object o) {
        synchronized (set) {
            if (!set.contains(o)) {
                return false;
            }
            set.remove(o);
            list.remove(o);
        }

        return true;
    }

    public boolean removeAll(Collection<?> c) {
        boolean changed = false;
        for (Object o : c) {
            changed |= remove(o);
        }
        return changed;
    }

    public boolean retainAll(Collection<?> c) {
        boolean changed = false;
        // iterate over a snapshot so removal does not disturb the iteration
        for (Object o : list.toArray()) {
            // If another thread already removed the element, remove returns false and changed
            // stays as it was.
            if (!c.contains(o)) {
                changed |= remove(o);
            }
        }
        return changed;
    }

    public int size() {
        return list.size();
    }

    public Object[] toArray() {
        return list.toArray();
    }

    public <T> T[] toArray(T[] a) {
        return list.toArray(a);
    }
}
