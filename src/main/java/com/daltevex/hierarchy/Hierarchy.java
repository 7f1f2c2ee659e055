package com.daltevex.hierarchy;

import java.util.List;

/**
 * A tree of nodes under one root. Nodes are compared by identity; a node's children are ordered.
 *
 * @param <T> the node type
 */
public interface Hierarchy<T> {

    /**
     * The root sits at level 0, and getParent returns null for it.
     */
    T getRoot();

    /**
     * Returns null for the root and for a node not in the hierarchy.
     */
    T getParent(T child);

    /**
     * True when the node has at least one child.
     */
    boolean hasChild(T parent);

    Iterable<T> getChildren(T parent);

    List<T> getChildList(T parent);

    T getChild(T parent, int index);

    /**
     * 0 exactly when hasChild is false.
     */
    int getChildCount(T parent);

    /**
     * Returns -1 when child is not a child of parent.
     */
    int getIndexOfChild(T parent, T child);

    /**
     * Nodes compare by identity, so an equal but distinct object is not found.
     */
    boolean containsChild(T parent, T child);

    /**
     * True when the node has a parent in this hierarchy.
     */
    boolean containsChild(T child);

    boolean isRoot(T node);

    boolean isLeaf(T node);

    /**
     * The number of levels below the root.
     */
    int getDepth();

    /**
     * The number of steps from the node up to the root, so the root is at level 0.
     */
    int getLevel(T node);

    /**
     * The nodes from the root down to the given node.
     */
    List<T> getPath(T node);

    Object[] getPathToRoot(T node);

    T getFirstLeaf(T node);

    T getLastLeaf(T node);

    /**
     * Returns null after the last leaf of the hierarchy.
     */
    T getNextLeaf(T node);

    T getPreviousLeaf(T node);

    int getLeafCount(T node);

    /**
     * For root over fruit (apple, pear) and vegetable, pre-order gives root, fruit, apple, pear,
     * vegetable.
     */
    Iterable<T> preorderIterator();

    Iterable<T> preorderIterator(T parent);

    /**
     * Breadth-first, the same tree gives root, fruit, vegetable, apple, pear.
     */
    Iterable<T> breadthFirstIterator();

    Iterable<T> breadthFirstIterator(T parent);

    /**
     * Post-order: every node after its children.
     */
    Iterable<T> depthFirstIterator();

    /**
     * Post-order on that tree gives apple, pear, fruit, vegetable, root.
     */
    Iterable<T> depthFirstIterator(T parent);

    Iterable<T> leavesIterator();

    Iterable<T> leavesIterator(T parent);

    void addHierarchyListener(HierarchyListener<T> listener);

    /**
     * The hierarchy holds the listener only weakly, so the caller must keep it reachable.
     */
    void addWeakHierarchyListener(HierarchyListener<T> listener);

    void removeHierarchyListener(HierarchyListener<T> listener);

    void removeHierarchyListeners();

    /**
     * Returns null when no listener is registered.
     */
    Iterable<HierarchyListener<T>> getListeners();

    /**
     * While off, no events are sent; switching it on sends one structure-changed event.
     */
    void setNotifyListeners(boolean enable);

    /**
     * Tells the listeners that a node changed without a change of the structure.
     */
    void notifyHierarchyNodeChanged(T child, T parent, int index, boolean isAdjusting);
}
