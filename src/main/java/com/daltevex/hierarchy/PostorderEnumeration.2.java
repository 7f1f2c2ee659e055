package com.daltevex.hierarchy;

import java.util.Collections;
import java.util.Iterator;

/**
 * Each child subtree is yielded in full through a nested enumeration, then the root comes last. A
 * null root marks the end.
 */
final class PostorderEnumeration<T> implements Iterator<T> {
    protected T root;
    protected final Iterator<T> children;
    protected Iterator<T> subtree;
    private final Hierarchy<T> hierarchy;

    public PostorderEnumeration(Hierarchy<T> hierarchy, T rootNode) {
        this.hierarchy = hierarchy;
        this.root = rootNode;
        final Iterable<T> children = hierarchy.getChildren(root);
        // Null children are treated as a leaf, with a message on stderr.
        if (children == null) {
            System.err.println("No children for " + root);
            this.children = Collections.EMPTY_LIST.iterator();
        } else {
          this.children = children.iterator();
        }
        subtree = Collections.EMPTY_LIST.iterator();
    }

    public final boolean hasNext() {
        return !(root == null);

    }

    public final T next() {
        T retval;
        if (subtree.hasNext()) {
            retval = subtree.next();
        } else {
            if (children.hasNext()) {
                // A new child enumeration always yields at least its own root, so this next()
                // cannot fail. Nesting grows with tree height.
                subtree = new PostorderEnumeration<T>(hierarchy, (T) children.next());
                retval = subtree.next();
            } else {
                retval = this.root;
                root = null;
            }
        }
        return retval;
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
