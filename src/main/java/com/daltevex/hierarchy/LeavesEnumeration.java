/*
 * Yields the leaves under a start node, from Hierarchy.getFirstLeaf through getLastLeaf inclusive,
 * stepping with getNextLeaf.
 */
package com.daltevex.hierarchy;

import java.util.Iterator;

final class LeavesEnumeration<T> implements Iterator<T> {
    protected T current;
    private final Hierarchy<T> hierarchy;
    /**
     * The last leaf under the start node, after which the iteration ends.
     */
    private final T last;

    public LeavesEnumeration(Hierarchy<T> hierarchy, T rootNode) {
        this.hierarchy = hierarchy;
        this.current = hierarchy.getFirstLeaf(rootNode);
        this.last = hierarchy.getLastLeaf(rootNode);
    }

    public final boolean hasNext() {
        return !(current == null);

    }

    public final T next() {
        T leaf = current;
        // The identity check against last ends the walk at the start node's last leaf instead of
        // following getNextLeaf further.
        current = current == last ? null : hierarchy.getNextLeaf(current);
        return leaf;
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
