/*
 * Visits a hierarchy depth-first in preorder, each node before its descendants, using a stack of
 * sibling iterators. Each next call takes a node from the top iterator and pops that iterator once
 * it is exhausted. It then pushes the node's children, so they are visited before the remaining
 * siblings.
 */
package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

final class PreorderEnumeration<T> implements Iterator<T> {
    protected final T root;
    private final Hierarchy<T> hierarchy;

    private final Stack<Iterator<T>> stack;

    public PreorderEnumeration(Hierarchy<T> hierarchy, T rootNode) {
        this.hierarchy = hierarchy;
        this.root = rootNode;
        List<T> l = new ArrayList<T>(1);
        l.add(rootNode);
        this.stack = new Stack<Iterator<T>>();
            stack.push(l.iterator());
    }

    public final boolean hasNext() {
        return (!stack.empty() && stack.peek().hasNext());
    }

    public final T next() {
        Iterator<T> siblings = stack.peek();
        T node = siblings.next();
        Iterator<T> children = hierarchy.getChildren(node).iterator();
        // An exhausted group is popped before the children are pushed; otherwise it would stay
        // buried under them. Example: root has children A and B, and A has child C; the calls
        // return root, A, C, B.
        if (!siblings.hasNext()) {
            stack.pop();
        }
        // Only non-empty iterators are pushed, so hasNext needs to check only the top one.
        if (children.hasNext()) {
            stack.push(children);
        }
        return node;
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }

}
