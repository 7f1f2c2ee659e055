package com.daltevex.hierarchy;

import com.daltevex.common.collection.PluggableCollectionFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Tree operations built on getRoot, getParent, getChild, getChildCount, getIndexOfChild and
 * getChildren. Nodes are compared by identity throughout.
 */
public abstract class AbstractHierarchy<T> implements Hierarchy<T> {

    /**
     * Created on the first add and set back to null when emptied, so null means no listeners. It
     * is not serialized.
     */
    private transient List<HierarchyListener<T>> listeners;
    private boolean notifyEnabled;

    public AbstractHierarchy() {
        notifyEnabled = true;
    }

    public void addHierarchyListener(HierarchyListener<T> hierarchyListener) {
        if (listeners == null) {
            // A copy-on-write list lets a listener, such as WeakListener, remove itself while a
            // notify loop is iterating.
            listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();
        }
        listeners.add(hierarchyListener);
    }

    public void addWeakHierarchyListener(HierarchyListener<T> hierarchyListener) {
        if (listeners == null) {
            listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();
        }
        HierarchyListener<T> l = this.new WeakListener<T>(hierarchyListener);
        listeners.add(hierarchyListener);
    }

    public void removeHierarchyListener(HierarchyListener<T> hierarchyListener) {
        if (listeners != null) {
            listeners.remove(hierarchyListener);
            // Dropping the empty list lets the notify methods skip building events.
            if (listeners.isEmpty()) {
                listeners = null;
            }
        }
    }

    public void removeHierarchyListeners() {
        if (listeners != null) {
            listeners.clear();
            if (listeners.isEmpty()) {
                listeners = null;
            }
        }
    }

    /**
     * Returns null when no listener is registered.
     */
    public Iterable<HierarchyListener<T>> getListeners() {
        return listeners;
    }

    /**
     * Turning notification back on fires one structure-changed event, because changes made while
     * it was off sent no events.
     */
    public void setNotifyListeners(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
        if (notifyEnabled) {
            this.notifyEnabled = notifyEnabled;
            if (notifyEnabled) {
                notifyHierarchyStructureChanged();
            }
        }
    }

    public boolean isRoot(T node) {
        return getRoot() == node ? true : false;
    }

    /**
     * A null parent has no siblings. Otherwise getChildAfter throws if the node is not a child of
     * parent.
     */
    public T getNextSibling(T parent, T preorderIteration) {
        return (T) (parent == null ? null : getChildAfter(parent, preorderIteration));
    }


    public boolean isNodeSibling(T aNode, T anotherNode) {
        boolean result;
        if ((anotherNode == null)) {
            result = false;
        } else if ( (anotherNode == (AbstractHierarchy) this)
                 || ((this.getParent(aNode) != null)
                      && (this.getParent(aNode) == this.getParent(anotherNode))) ) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public T getPreviousSibling(T parent, T preorderIteration) {
        return (T) (parent == null ? null : getChildBefore(parent, preorderIteration));
    }

    /**
     * Throws for a null child or one not under parent. Returns null for the last child: with 3
     * children, index 1 gives the child at 2 and index 2 gives null.
     */
    public T getChildAfter(T parent, T aChild) {
        if (aChild == null) {
            throw new IllegalArgumentException("argument is null");
        }

        int index = getIndexOfChild(parent, aChild);

        if (index == -1) {
            throw new IllegalArgumentException("node is not a child");
        }

        // Does parent have more children?
        if (index < (getChildCount(parent) - 1)) {
            return getChild(parent, index + 1);
        } else { // No more children
            return null;
        }
    }

    /**
     * Mirrors getChildAfter: throws for a null or foreign child and returns null for the first
     * child.
     */
    public T getChildBefore(T parent, T aChild) {
        if (aChild == null)
            throw new IllegalArgumentException("argument is null");

        int index = getIndexOfChild(parent, aChild);

        if (index == -1) {
            throw new IllegalArgumentException("argument is not a child");
        }

        if (index > 0) {
            return getChild(parent, index - 1);
        } else { // No more children
            return null;
        }
    }

    /**
     * The last node in breadth-first order lies on the deepest level. Root, child, grandchild
     * gives 2 - 0 = 2.
     */
    public int getDepth() {
        T last = null;
        for (T node : breadthFirstIterator()) {
            last = node;
        }
        if (last == null) {
            throw new Error("nodes should be null");
        }
        return getLevel(last) - getLevel(getRoot());
    }

    /**
     * Counts parent hops until getParent returns null, so a root gives 0.
     */
    public int getLevel(T node) {
        int levels = 0;
        T current = node;
        while ((current = getParent(current)) != null) {
            levels += 1;
        }
        return levels;
    }

    public List<T> getPath(T node) {
        Object[] objs = getPathToRoot(node, 0);
        if (objs != null) {
            List<T> path = new ArrayList<T>(objs.length);
            for (int i = 0; i < objs.length; ++i) {
                path.add((T) objs[i]);
            }
            return path;
        } else {
            return null;
        }
    }

    /**
     * A node counts as its own ancestor.
     */
    public boolean isAncestor(T ancestor, T descendent) {
        while ( descendent != null) {
            T current = descendent;
            if (current == ancestor) {
                return true;
            }
            descendent = getParent(current);
        }
        return false;
    }

    /**
     * Events are built only when at least one listener exists and notification is enabled.
     */
    protected void notifyHierarchyNodeInserted(T child, T parent, int index, boolean isAdjusting) {
        if (listeners != null && notifyEnabled) {
            HierarchyEvent<T> e = new HierarchyEvent<T>(this, HierarchyEvent.Type.Inserted, child, parent, index, isAdjusting);
            for (HierarchyListener<T> listener : listeners) {
                listener.hierarchyNodeInserted(e);
            }
        }
    }

    public void notifyHierarchyNodeChanged(T child, T parent, int index, boolean isAdjusting) {
        if (listeners != null && notifyEnabled) {
            HierarchyEvent<T> e = new HierarchyEvent<T>(this, HierarchyEvent.Type.Changed, child, parent, index, isAdjusting);
            for (HierarchyListener<T> listener : listeners) {
                listener.hierarchyNodeChanged(e);
            }
        }
    }

    protected void notifyHierarchyNodeRemoved(T child, T parent, int index, boolean isAdjusting) {
        if (listeners != null && notifyEnabled) {
            HierarchyEvent<T> e = new HierarchyEvent<T>(this, HierarchyEvent.Type.Removed, child, parent, index, isAdjusting);
            for (HierarchyListener<T> listener : listeners) {
                listener.hierarchyNodeRemoved(e);
            }
        }
    }

    protected void notifyHierarchyStructureChanged() {
        if (listeners != null && notifyEnabled) {
            // A structure change names no child or parent and uses index -1.
            HierarchyEvent<T> e = new HierarchyEvent<T>(this, HierarchyEvent.Type.StructureChanged, null, null, -1, false);
            for (HierarchyListener<T> listener : listeners) {
                listener.hierarchyStructureChanged(e);
            }
        }
    }


    /**
     * Listener that holds its delegate weakly and unregisters itself once the delegate is collected.
     */
    private final class WeakListener<E> implements HierarchyListener<E> {
        private final WeakReference<HierarchyListener<E>> ref;
        private AbstractHierarchy owner;

        public WeakListener(HierarchyListener<E> listener) {
            owner = AbstractHierarchy.this;
            ref = new WeakReference<HierarchyListener<E>>(listener);
        }

        public final void hierarchyNodeInserted(HierarchyEvent<E> event) {
            HierarchyListener<E> listener = getListener();
            if (listener != null) {
                listener.hierarchyNodeInserted(event);
            } else {
                // The delegate has been collected, so this wrapper removes itself and the event is
                // dropped.
                owner.removeHierarchyListener(this);
            }
        }

        public final void hierarchyNodeChanged(HierarchyEvent<E> event) {
            HierarchyListener<E> listener = getListener();
            if (listener != null) {
                listener.hierarchyNodeChanged(event);
            } else {
                owner.removeHierarchyListener(this);
            }

        }

        public final void hierarchyNodeRemoved(HierarchyEvent<E> event) {
            HierarchyListener<E> listener = getListener();
            if (listener != null) {
                listener.hierarchyNodeRemoved(event);
            } else {
                owner.removeHierarchyListener(this);
            }

        }

        public final void hierarchyStructureChanged(HierarchyEvent<E> event) {
            HierarchyListener<E> listener = getListener();
            if (listener != null) {
                listener.hierarchyStructureChanged(event);
            } else {
                owner.removeHierarchyListener(this);
            }
        }

        private HierarchyListener<E> getListener() {
            return ref.get();
        }

        public final String toString() {
            final HierarchyListener<E> listener = getListener();
            if (listener != null) {
                return "Weak[" + listener + "]";
            } else return super.toString();
        }
    }


    /**
     * Each iterator() call starts a new traversal from parent. The no-argument variants read
     * getRoot when the Iterable is created.
     */
    public Iterable<T> preorderIterator(final T parent) {
        return new Iterable<T>() {
            public final Iterator<T> iterator() {
                return new PreorderEnumeration<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    public Iterable<T> breadthFirstIterator(final T parent) {
        return new Iterable<T>() {
            public final Iterator<T> iterator() {
                return new BreadthFirstIterator<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    /**
     * Yields post-order: all children of a node before the node itself.
     */
    public Iterable<T> depthFirstIterator(final T parent) {
        return new Iterable<T>() {
            public final Iterator<T> iterator() {
                return new PostorderEnumeration<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    public Iterable<T> leavesIterator(final T parent) {
        return new Iterable<T>() {
            public final Iterator<T> iterator() {
                return new LeavesEnumeration<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    public Iterable<T> preorderIterator() {
        return preorderIterator(getRoot());
    }

    public Iterable<T> breadthFirstIterator() {
        return breadthFirstIterator(getRoot());
    }

    public Iterable<T> depthFirstIterator() {
        return depthFirstIterator(getRoot());
    }

    public Iterable<T> leavesIterator() {
        return leavesIterator(getRoot());
    }

    public Object[] getPathToRoot(T aNode) {
        return getPathToRoot(aNode, 0);
    }

    /**
     * True only when aNode's parent is parent. A parent with no children gives false at once.
     */
    public boolean isNodeChild(T parent, T aNode) {
        boolean retval = false;
        if (aNode == null || getChildCount(parent) == 0) {
            retval = false;
        } else if (getParent(aNode) == parent) {
            retval = true;
        }
        return retval;
    }

    @SuppressWarnings("unchecked")
    public T getFirstChild(T parent) {
        // A leaf has no first child, so NoSuchElementException is thrown.
        if (getChildCount(parent) == 0) {
            throw new NoSuchElementException("node has no children");
        } else {
            return getChild(parent, 0);
        }
    }

    @SuppressWarnings("unchecked")
    public T getLastChild(T parent) {
        if (getChildCount(parent) == 0) {
            throw new NoSuchElementException("node has no children");
        } else {
            return getChild(parent, getChildCount(parent) - 1);
        }
    }

    /**
     * depth counts the nodes already passed below. The array is allocated at the root with its
     * final length, and each frame stores its node at length - depth on the way back. For root R,
     * child A and grandchild B, the root frame allocates 3, R goes to 0, A to 3-2=1 and B to
     * 3-1=2.
     */
    protected Object[] getPathToRoot(T aNode, int depth) {
        Object[] retNodes;
        if (aNode == null) {
            // A null node at the start yields null. Reaching null further up allocates the path
            // gathered so far.
            if (depth == 0) {
                return null;
            } else {
                retNodes = new Object[depth];
            }
        } else {
            depth++;
            if (aNode == getRoot()) {
                retNodes = new Object[depth];
            } else { // NORMAL CASE
                retNodes = getPathToRoot((T) getParent(aNode), depth);
            }
            retNodes[retNodes.length - depth] = aNode;
        }
        return retNodes;
    }

    public boolean isLeaf(T node) {
        return (getChildCount(node) == 0) ? true : false;
    }

    /**
     * Follows first children down. A leaf returns itself.
     */
    public T getFirstLeaf(T aNode) {
        T node = aNode;
        while (!isLeaf(node)) {
            node = this.getFirstChild(node);
        }
        return node;

    }

    public T getLastLeaf(T aNode) {
        T node = aNode;
        while (!isLeaf(node)) {
            node = this.getLastChild(node);
        }
        return node;
    }

    /**
     * Climbs until some ancestor has a next sibling, then descends to that sibling's first leaf.
     * Returns null after the last leaf of the tree.
     */
    public T getNextLeaf(T node) {
        T parent = getParent(node);
        if (parent == null) {
            return null;
        }
        T nextSibling = getNextSibling(parent, node);
        if (nextSibling != null) {
            return getFirstLeaf(nextSibling); // Go from there
        }
        // No next sibling: ask the parent for its next leaf.
        return getNextLeaf(parent);

    }

    public T getPreviousLeaf(T node) {
        T parent = getParent(node);
        if (parent == null) {
            return null;
        }
        T previousSibling = getPreviousSibling(parent, node);
        if (previousSibling != null) {
            return getLastLeaf(previousSibling); // Go from there
        }

        // No previous sibling: ask the parent for its previous leaf.
        return getPreviousLeaf(parent);
    }

    /**
     * Counts leaves in the subtree. If parent is itself a leaf, it is counted.
     */
    public int getLeafCount(T parent) {
        int count = 0;
        for ( T leaf : breadthFirstIterator(parent)) {
            if (isLeaf(leaf)) {
                ++count;
            }
        }
        if (count <= 0) {
            throw new Error("hierarchy has zero leaves");
        }
        return count;
    }

    public String toString() {
        return getClass().getName() + "[" + "listeners=" + (listeners != null ? listeners.size() : 0) + "]";
    }
}
