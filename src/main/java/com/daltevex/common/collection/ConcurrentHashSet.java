package com.daltevex.common.collection;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A thread-safe set backed by the keys of a {@link ConcurrentHashMap}; it keeps no order and takes
 * no null element.
 */
public class ConcurrentHashSet<E> extends AbstractSet<E> {

    private final Map<E, Boolean> map = new ConcurrentHashMap<E, Boolean>();

    @Override
    public boolean contains(Object o) {
        return map.containsKey(o);
    }

    @Override
    public boolean add(E e) {
        // put returns the previous value, so only the first add of an element returns true; a null
        // element throws NullPointerException.
        return map.put(e, Boolean.TRUE) == null;
    }

    @Override
    public boolean remove(Object o) {
        return map.remove(o) != null;
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Iterator<E> iterator() {
        // The key-set iterator is weakly consistent: it never throws
        // ConcurrentModificationException, and changes made while iterating may or may not show.
        return map.keySet().iterator();
    }

    @Override
    public int size() {
        return map.size();
    }
}
