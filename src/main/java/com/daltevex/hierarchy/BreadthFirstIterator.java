/*
 * Walks a hierarchy level by level from a root node, queueing iterators over child lists rather
 * than single nodes. Each next call takes one node from the iterator at the head of the queue and
 * drops that iterator once it is exhausted. It then appends the node's children iterator at the
 * tail, so all siblings come out before any of their children.
 */
package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

final class BreadthFirstIterator<T> implements Iterator<T> {
    protected final Queue<Iterator<T>> queue;
    private final Hierarchy<T> hierarchy;

    public BreadthFirstIterator(Hierarchy<T> hierarchy, T rootNode) {
        this.hierarchy = hierarchy;
        // The root goes into a one-element list so that it is handled like any other sibling
        // group.
        List<T> l = new ArrayList<T>(1);
        l.add(rootNode);
        this.queue = new Queue<Iterator<T>>();
        queue.add(l.iterator());
    }

    public final boolean hasNext() {
        // Empty child iterators are never queued, so checking the head iterator is enough.
        return !(queue.head == null) && queue.peek().hasNext();
    }

    public final T next() {
        Iterator<T> group = queue.peek();
        T node = group.next();
        // Example: root has children A and B, and A has child C; the calls return root, A, B, C.
        Iterator<T> children = hierarchy.getChildren(node).iterator();
        if (!group.hasNext()) {
            if (queue.head == null) {
                throw new NoSuchElementException("No more elements");
            } else {
                // Unlinks the exhausted head; clearing tail on an empty queue lets the next add
                // start a fresh list.
                QNode<Iterator<T>> oldHead = queue.head;
                queue.head = queue.head.next;
                if (queue.head == null) {
                    queue.tail = null;
                } else {
                    oldHead.next = null;
                }
            }
        }
        if (children.hasNext()) {
            queue.add(children);
        }
        return node;

    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * A minimal singly linked FIFO: add appends at the tail, while next unlinks the head directly.
     */
    final class Queue<O> {
        QNode<O> head;
        QNode<O> tail;

        public final void add(O o) {
            if (head == null) {
                QNode<O> qnode = new QNode<O>(o, null);
                tail = qnode;
                head = qnode;
            } else {
                tail.next = new QNode<O>(o, null);
                tail = tail.next;
            }
        }

        public final O peek() {
            if (head == null) {
                throw new NoSuchElementException("No more elements");
            } else {
                return head.object;
            }
        }
    }

    final class QNode<O> {
        public final O object;
        public QNode<O> next;

        public QNode(O o, QNode<O> qnode) {
            object = o;
            next = qnode;
        }
    }


}
