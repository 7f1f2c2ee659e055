package com.daltevex.hierarchy;

import java.util.Iterator;

final class LeavesEnumeration<T> implements Iterator<T> {
    protected T current;
    private final Hierarchy<T> hierarchy;

    public LeavesEnumeration(Hierarchy<T> hierarchy, T rootNode) {
        this.hierarchy = hierarchy;
        // current always holds the next leaf to return, and null ends the iteration.
        this.current = hierarchy.getFirstLeaf(rootNode);
    }

    public final boolean hasNext() {
        return !(current == null);

    }

    public final T next() {
        T localObject = current;
        current = hierarchy.getNextLeaf(current);
        return localObject;
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
