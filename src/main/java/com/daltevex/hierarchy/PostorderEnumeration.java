/*
 * Walks a hierarchy's subtree in postorder, giving every descendant before the node itself. Each
 * child gets its own nested enumeration, created lazily in next, so the nesting grows with the
 * tree's depth. For root A with children B (which holds C) and D, the order is C, B, D, A.
 */
package com.daltevex.hierarchy;

import java.util.Collections;
import java.util.Iterator;

final class PostorderEnumeration<T> implements Iterator<T> {

    protected T root;
    protected final Iterator<T> children;
    protected Iterator<T> subtree;
    private final Hierarchy<T> hierarchy;

    public PostorderEnumeration(Hierarchy<T> hierarchy, T rootNode) {
        this.hierarchy = hierarchy;
        root = rootNode;
        Iterable<T> children;
        // A null child set is reported on stderr and the node is treated as a leaf.
        if ((children = hierarchy.getChildren(root)) == null) {
            System.err.println("No children for " + root);
            this.children = Collections.<T>emptyList().iterator();
        } else {
            this.children = children.iterator();
        }
        subtree = Collections.<T>emptyList().iterator(); // empty;
    }

    public final boolean hasNext() {
        return root != null;
    }

    public final T next() {
        T retval;

        if (subtree.hasNext())
            retval = subtree.next();
        else if (children.hasNext()) {
            subtree = new PostorderEnumeration<T>(hierarchy, children.next());
            retval = subtree.next();
        } else {
            // Once the children are used up, the root comes last, and clearing it makes hasNext
            // false.
            retval = root;
            root = null;
        }

        return retval;

    } // next()

    public final void remove() {
        throw new UnsupportedOperationException();
    }

} // PostorderEnumeration
