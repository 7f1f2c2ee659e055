package com.daltevex.hierarchy;

import com.daltevex.common.collection.PluggableCollectionFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The abstract base class of Hierarchy. It defines basic features such as notifying listeners.
 */
public abstract class AbstractHierarchy<T> implements Hierarchy<T> {
    /**
     * Null while no listener is registered. It is created on first add and dropped when the last
     * listener is removed, so getListeners may return null. The copy-on-write list lets a listener
     * remove itself during notification.
     */
    private transient List<HierarchyListener<T>> listeners;
    private boolean notifyListeners = true;

    /**
     * Adds an event listener with strong references. The hierarchy keeps the listener until it is removed
     * with {@link #removeHierarchyListener}.
     *
     * @param listener the listener
     */
    @Override
    public void addHierarchyListener(final HierarchyListener<T> listener) {
        if (listeners == null) {
            listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();
        }
        listeners.add(listener);
    }

    /**
     * Adds an event listener with a weak reference. The caller must keep the listener reachable;
     * once it is collected, its wrapper unregisters itself on the next event.
     *
     * @param listener the listener
     */
    @Override
    public void addWeakHierarchyListener(final HierarchyListener<T> listener) {
        if (listeners == null) {
            listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();
        }
        listeners.add(new WeakHierarchyListener<T>(listener));
    }

    @Override
    public void removeHierarchyListener(HierarchyListener<T> hierarchyListener) {
        if (listeners != null) {
            if (!listeners.remove(hierarchyListener)) {
                // A weakly added listener is removed through the wrapper that holds it.
                for (HierarchyListener<T> current : listeners) {
                    if (current instanceof WeakHierarchyListener && hierarchyListener.equals(((WeakHierarchyListener) current).getListener())) {
                        listeners.remove(current);
                        break;
                    }
                }
            }
            if (listeners.isEmpty()) {
                listeners = null;
            }
        }
    }

    @Override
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
    @Override
    public Iterable<HierarchyListener<T>> getListeners() {
        return listeners;
    }

    @Override
    public void setNotifyListeners(boolean enable) {
        // While disabled, events are dropped. Re-enabling sends one structure-changed event so
        // listeners can rebuild.
        notifyListeners = enable;
        if (enable) {
            notifyHierarchyStructureChanged();
        }
    }

    @Override
    public boolean isRoot(T node) {
        if (getRoot() == node) return true;
        return false;
    }

    /**
     * Returns the child of the given parent that follows the given child.
     *
     * @param parent             input parameter
     * @param child input parameter
     * @return the next sibling, or null if the parent is null or the child is the last one
     */
    public T getNextSibling(T parent, T child) {
        // A null parent means the node is a root, which has no siblings.
        return parent == null ? null : getChildAfter(parent, child);
    }

    /**
     * Returns true if <code>anotherNode</code> is a sibling of (has the same parent
     * as) <code>aNode</code>.  If <code>anotherNode</code>
     * is null, returns false.
     */
    public boolean isNodeSibling(T aNode, T anotherNode) {
        boolean result;

        if (anotherNode != null) {
            if (anotherNode == aNode) {
                result = true;
            } else {
                T parent = getParent(aNode);
                result = parent != null && parent == getParent(anotherNode);
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns the child of the given parent that precedes the given node.
     *
     * @param parent             input parameter
     * @param node input parameter
     * @return the previous sibling, or null if the parent is null or the node is the first one
     */
    public T getPreviousSibling(final T parent, final T node) {
        return parent == null ? null : getChildBefore(parent, node);
    }

    /**
     * Returns the after of the given child node.
     * If the input parameter is unknown to this implementation,
     * an IllegalArgumentException is thrown.
     *
     * @param parent the parent
     * @param child  a child
     * @return the child after the given child
     */
    public T getChildAfter(T parent, T child) {
        if (child == null) {
            throw new IllegalArgumentException("argument is null");
        }

        // Throws when child is null or is not a child of parent.
        int index = getIndexOfChild(parent, child);

        if (index == -1) {
            throw new IllegalArgumentException("node is not a " +
                    "child");
        }

        // The last child has no next sibling, so this returns null.
        return index < getChildCount(parent) - 1 ? getChild(parent, index + 1) : null;
    }

    /**
     * Returns the before of the given child node.
     * If the input parameter is unknown to this implementation,
     * an IllegalArgumentException is thrown.
     *
     * @param parent           the parent
     * @param child a child of the parent
     * @return the child before the given child
     */
    public T getChildBefore(T parent, T child) {
        if (child == null) {
            throw new IllegalArgumentException("argument is null");
        }

        final int index = getIndexOfChild(parent, child);

        if (index == -1) {
            throw new IllegalArgumentException("argument is not a " +
                    "child");
        }

        // The first child has no previous sibling, so this returns null.
        return index > 0 ? getChild(parent, index - 1) : null;
    }

    @Override
    public int getDepth() {
        T last = null;
        // Breadth-first order ends on a node of the deepest level.
        for (T node : breadthFirstIterator()) {
            last = node;
        }
        if (last == null) {
            throw new Error("nodes should be null");
        }

        // Relative to the root, e.g. root, child, grandchild gives 2 - 0 = 2.
        return getLevel(last) - getLevel(getRoot());
    }

    @Override
    public int getLevel(T node) {
        int i = 0;
        T parent = node;

        // Counts parent steps up to a null parent, so a root has level 0.
        while (((parent = getParent(parent)) != null)) {
            i++;
        }
        return i;
    }

    @Override
    public List<T> getPath(T node) {
        Object[] pathToRoot = getPathToRoot(node, 0);
        if (pathToRoot != null) {
            List<T> path = new ArrayList<T>(pathToRoot.length);
            for (int i = 0; i < pathToRoot.length; i ++) {
                path.add((T)pathToRoot[i]);
            }
            return path;
        }
        return null;
    }

    /**
     * Returns true if <code>descendant</code> is a descendant of this node
     * (decendants include the node itself).  If <code>descendant</code>
     * is null returns false.
     */
    public boolean isAncestor(T ancestor, T descendant) {
        // A node counts as its own descendant; walks parents upward until null.
        if (descendant != null)
            do {
                if (descendant == ancestor) {
                    return true;
                }
            } while ((descendant = getParent(descendant)) != null);
        return false;
    }

    /**
     * Notifies all listeners that have registered interest for notification of a node inserted event.
     * <p/>
     * <b>Note:</b> This method needs to be invoked upon a change from the implementation.
     *
     * @param child
     * @param parent
     * @param index
     * @param isAdjusting
     */
    protected void notifyHierarchyNodeInserted(T child, T parent, int index, boolean isAdjusting) {
        if (listeners != null && notifyListeners) {
            // A single event object is shared by all listeners.
            final HierarchyEvent<T> e = new HierarchyEvent<T>(this, HierarchyEvent.Type.Inserted, child, parent, index, isAdjusting);
            for (HierarchyListener<T> listener : listeners) {
                listener.hierarchyNodeInserted(e);
            }
        }
    }

    /**
     * Notifies all listeners that have registered interest for notification of a node changed event.
     * <p/>
     * <b>Note:</b> This method has to be invoked upon a change from the implementation.
     *
     * @param child
     * @param parent
     * @param index
     * @param isAdjusting
     */
    @Override
    public void notifyHierarchyNodeChanged(T child, T parent, int index, boolean isAdjusting) {
        if (listeners != null && notifyListeners) {
            final HierarchyEvent<T> e = new HierarchyEvent<T>(this, HierarchyEvent.Type.Changed, child, parent, index, isAdjusting);
            for (HierarchyListener<T> listener : listeners) {
                listener.hierarchyNodeChanged(e);
            }
        }
    }

    /**
     * Notifies all listeners that have registered interest for notification of a node removed event.
     * <p/>
     * <b>Note:</b> This method needs to be invoked upon a change from the implementation.
     *
     * @param child
     * @param parent
     * @param index
     * @param isAdjusting
     */
    protected void notifyHierarchyNodeRemoved(T child, T parent, int index, boolean isAdjusting) {
        if (listeners != null && notifyListeners) {
            final HierarchyEvent<T> e = new HierarchyEvent<T>(this, HierarchyEvent.Type.Removed, child, parent, index, isAdjusting);
            for (HierarchyListener<T> listener : listeners) {
                listener.hierarchyNodeRemoved(e);
            }
        }
    }

    /**
     * Notifies all listeners that have registered interest for notification of a hierarchy structure changed event.
     * <p/>
     * <b>Note:</b> This method needs to be invoked upon a change from the implementation.
     */
    protected void notifyHierarchyStructureChanged() {
        if (listeners != null && notifyListeners) {
            // Null nodes and index -1 mean the whole structure changed.
            final HierarchyEvent<T> e = new HierarchyEvent<T>(this, HierarchyEvent.Type.StructureChanged, null, null, -1, false);
            for (HierarchyListener<T> listener : listeners) {
                listener.hierarchyStructureChanged(e);
            }
        }
    }

    /**
     * Creates and returns a forward-order enumeration of
     * this node's subtree.  Modifying the hierarchy structure
     * requires the recreation of the enumeration to reflect the changes.
     *
     * @return an enumeration of this node's subtree
     */
    @Override
    public Iterable<T> preorderIterator(final T parent) {
        return new Iterable<T>() {
            @Override
            public final Iterator<T> iterator() {
                return new PreorderEnumeration<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    /**
     * Creates and returns an enumeration that follows the
     * hierarchy structure described by this node in a breadth-first
     * manner.  Modifying the hierarchy structure requires the
     * recreation of the enumeration to reflect the changes.
     *
     * @return an enumeration of the hierarchy structure
     */
    @Override
    public Iterable<T> breadthFirstIterator(final T parent) {
        return new Iterable<T>() {
            @Override
            public final Iterator<T> iterator() {
                return new BreadthFirstIterator<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    /**
     * Creates and returns an enumeration of the hierarchy
     * starting from this node, using depth first traversal.
     * Modifying the hierarchy structure requires the recreation of the enumeration to reflect the changes.
     *
     * @return an enumeration of the hierarchy
     * @see Hierarchy#depthFirstIterator(Object)
     */
    @Override
    public Iterable<T> depthFirstIterator(final T parent) {
        return new Iterable<T>() {
            @Override
            public final Iterator<T> iterator() {
                return new PostorderEnumeration<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    /**
     * Creates and returns an enumeration of the leaves of the subhierarchy under this node.
     *
     * @return an enumeration of the leaves under this node
     */
    @Override
    public Iterable<T> leavesIterator(final T parent) {
        return new Iterable<T>() {
            @Override
            public final Iterator<T> iterator() {
                return new LeavesEnumeration<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    /**
     * Creates and returns a forward-order enumeration of
     * this node's subtree.  Modifying the hierarchy structure
     * requires the recreation of the enumeration to reflect the changes.
     *
     * @return an enumeration of this node's subtree
     * @see Hierarchy#preorderIterator()
     */
    @Override
    public Iterable<T> preorderIterator() {
        return preorderIterator(getRoot());
    }

    /**
     * Creates and returns an enumeration that follows the
     * hierarchy structure described by this node in a breadth-first
     * manner.  Modifying the hierarchy structure requires the
     * recreation of the enumeration to reflect the changes.
     *
     * @return an enumeration of the hierarchy structure
     * @see Hierarchy#breadthFirstIterator()
     */
    @Override
    public Iterable<T> breadthFirstIterator() {
        return breadthFirstIterator(getRoot());
    }

    /**
     * Creates and returns an enumeration of the hierarchy
     * starting from this node, using depth first traversal.
     * Modifying the hierarchy structure requires the recreation of the enumeration to reflect the changes.
     *
     * @return an enumeration of the hierarchy
     * @see Hierarchy#depthFirstIterator(Object)
     */
    @Override
    public Iterable<T> depthFirstIterator() {
        return depthFirstIterator(getRoot());
    }

    /**
     * Creates and returns an enumeration of the leaves of the hierarchy.
     *
     * @return an enumeration of the leaves under the root
     */
    @Override
    public Iterable<T> leavesIterator() {
        return leavesIterator(getRoot());
    }

    /**
     * Returns the path from the root, to get to this node.  The last
     * element in the path is this node.
     */
    @Override
    public Object[] getPathToRoot(T aNode) {
        return getPathToRoot(aNode, 0);
    }

    /**
     * Returns true if <code>aNode</code> is a child of this node.  If
     * <code>aNode</code> is null, this method returns false.
     *
     * @return true if <code>aNode</code> is a child of this node; false if
     *         <code>aNode</code> is null
     */
    public boolean isNodeChild(T parent, T aNode) {
        // A null node or a parent with no children gives false before the parent lookup.
        return aNode != null && getChildCount(parent) != 0 && getParent(aNode) == parent;
    }

    /**
     * Returns this node's first child.  If this node has no children,
     * throws NoSuchElementException.
     *
     * @return the first child of this node
     * @throws NoSuchElementException if this node has no children
     */
    public T getFirstChild(T node) {
        if (getChildCount(node) == 0) {
            throw new NoSuchElementException("node has no children");
        }
        return getChild(node, 0);
    }

    /**
     * Returns this node's last child.  If this node has no children,
     * throws NoSuchElementException.
     *
     * @return the last child of this node
     * @throws NoSuchElementException if this node has no children
     */
    public T getLastChild(T node) {
        if (getChildCount(node) == 0) {
            throw new NoSuchElementException("node has no children");
        }
        return getChild(node, getChildCount(node) - 1);
    }

    /**
     * Builds the parents of node up to and including the root node,
     * where the original node is the last element in the returned array.
     * The length of the returned array gives the node's depth in the
     * hierarchy.
     *
     * @param aNode    the node to get the path for
     * @param depth an int giving the number of steps already taken towards
     *              the root (on recursive calls), used to size the returned array
     * @return an array of Objects giving the path from the root
     *         to the specified node
     */
    protected Object[] getPathToRoot(T aNode, int depth) {
        // Recurses to the root first, then fills the array on the way back. Example: root R, child
        // A, grandchild B. B is reached at depth 1, A at depth 2, R at depth 3, and the array of 3
        // holds R, A, B.
        Object[] retNodes;
        /* Check for null, in case someone passed in a null node, or
           they passed in an element that isn't rooted at root. */
        if (aNode == null) {
            // A null parent reached before the root means the node is not under the root. The
            // array is then sized to the nodes seen and starts at the topmost one.
            if (depth == 0) {
                return null;
            } else {
                retNodes = new Object[depth];
            }
        } else {
            depth++;
            if (aNode == getRoot()) {
                retNodes = new Object[depth];
            } else {
                retNodes = getPathToRoot(getParent(aNode), depth);
            }
            // length - depth puts nodes nearer the root earlier in the array.
            retNodes[retNodes.length - depth] = aNode;
        }
        return retNodes;
    }

    // Leaf methods
    /*
    * Determines whether or not this node is a leaf.
    * A node is a leaf if it has no children.
    *
    * @return true if this node is a leaf
    */
    @Override
    public boolean isLeaf(T node) {
        if (getChildCount(node) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /*
    * Returns the first leaf of the subhierarchy under this node.
    *
    * @return the first leaf in the subhierarchy under this node
    */
    @Override
    public T getFirstLeaf(T node) {
        while (!isLeaf(node)) {
            node = getFirstChild(node);
        }
        return node;
    }

    /*
    * Returns the last leaf of the subhierarchy under this node.
    *
    * @return the last leaf in the subhierarchy under this node
    */
    @Override
    public T getLastLeaf(T node) {
        while (!isLeaf(node)) {
            node = getLastChild(node);
        }
        return node;
    }

    /*
    * Returns the leaf after this node or null if this node is the
    * last leaf in the hierarchy.
    *
    * @return the node that would be visited after
    *         this node in a leaf traversal
    * @see #isLeaf
    */
    @Override
    public T getNextLeaf(T node) {
        T parent = getParent(node);

        if (parent == null) {
            return null;
        }
        // The next leaf is the first leaf of the next sibling; with no sibling, the search moves
        // up to the parent.
        T nextSibling = getNextSibling(parent, node);
        if (nextSibling != null) {
            return getFirstLeaf(nextSibling);
        }
        return getNextLeaf(parent);
    }

    /*
    * Returns the leaf before this node or null if this node is the
    * first leaf in the hierarchy.
    *
    * @return the node that would be visited before
    *         this node in a leaf traversal.
    */
    @Override
    public T getPreviousLeaf(T node) {
        T parent = getParent(node);

        if (parent == null) {
            return null;
        }
        // Mirror of getNextLeaf: the last leaf of the previous sibling, or else the parent's
        // previous leaf.
        T previousSibling = getPreviousSibling(parent, node);
        if (previousSibling != null) {
            return getLastLeaf(previousSibling);
        }
        return getPreviousLeaf(parent);
    }

    /*
    * Returns the number of leaves under this node.
    *
    * @return the number of leaves under this node
    */
    @Override
    public int getLeafCount(T node) {
        int count = 0;
        for (T n : breadthFirstIterator(node)) {
            if (isLeaf(n)) {
                count++;
            }
        }
        // Counts the start node itself when it is a leaf, so any non-empty subtree gives at least
        // 1.
        if (count <= 0) {
            throw new Error("hierarchy has zero leaves");
        }
        return count;
    }


    @Override
    public String toString() {
        return getClass().getName()+"[listeners="+(listeners != null ? listeners.size() : 0)+"]";
    }

    /**
     * Forwards events while the referenced listener is still reachable, and unregisters itself
     * once the listener has been collected.
     */
    private final class WeakHierarchyListener<E> implements HierarchyListener<E> {
        private final WeakReference<HierarchyListener<E>> reference;
        private AbstractHierarchy hierarchy = AbstractHierarchy.this;

        public WeakHierarchyListener(HierarchyListener<E> listener) {
            reference = new WeakReference<HierarchyListener<E>>(listener);
        }

        @Override
        public final void hierarchyNodeInserted(HierarchyEvent<E> event) {
            HierarchyListener<E> listener = getListener();
            if (listener != null) {
                listener.hierarchyNodeInserted(event);
            } else {
                // Only this wrapper is removed; the event is not delivered.
                hierarchy.removeHierarchyListener(this);
            }
        }

        @Override
        public final void hierarchyNodeChanged(HierarchyEvent<E> event) {
            HierarchyListener<E> listener = getListener();
            if (listener != null) {
                listener.hierarchyNodeChanged(event);
            } else {
                hierarchy.removeHierarchyListener(this);
            }
        }

        @Override
        public final void hierarchyNodeRemoved(HierarchyEvent<E> event) {
            HierarchyListener<E> listener = getListener();
            if (listener != null) {
                listener.hierarchyNodeRemoved(event);
            } else {
                hierarchy.removeHierarchyListener(this);
            }
        }

        @Override
        public final void hierarchyStructureChanged(HierarchyEvent<E> event) {
            HierarchyListener<E> listener = getListener();
            if (listener != null) {
                listener.hierarchyStructureChanged(event);
            } else {
                hierarchy.removeHierarchyListener(this);
            }
        }

        private HierarchyListener<E> getListener() {
            return reference.get();
        }

        @Override
        public final String toString() {
            final HierarchyListener<E> listener = getListener();
            if (listener != null) {
                return "Weak["+listener+"]";
            } else {
                return super.toString();
            }
        }
    }
}
