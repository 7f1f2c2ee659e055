/*
 * Stores a mutable tree in two maps kept in step: an ordered child list per parent and a parent
 * per child. Removals drop any list that becomes empty, so hasChild effectively means "has
 * children". Every mutator updates both maps and then reports the insertion or removal together
 * with the affected index. Nodes must be added top-down and removed bottom-up, because a node that
 * already has a parent or children cannot be added, and one with children cannot be removed.
 */
package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleHierarchy<T> extends AbstractHierarchy<T> implements MutableHierarchy<T>, Cloneable {
    private final T root;
    private final Map<T, List<T>> childrenByParent;
    /**
     * Maps each child to its parent; a node that was never added, such as the root, has no entry,
     * so getParent returns null for it.
     */
    private final Map<T, T> parentByChild;

    /**
     * Copies the other hierarchy's root and then its whole tree, parents before children; a node
     * that appears twice in the source makes addChild throw.
     */
    public SimpleHierarchy(Hierarchy<T> hierarchy) {
        this(hierarchy.getRoot());
        copyChildren(hierarchy, hierarchy.getRoot());
    }

    public SimpleHierarchy(T root) {
        this.root = root;
        childrenByParent = new HashMap<T, List<T>>();
        parentByChild = new HashMap<T, T>();
    }

    @Override
    public T getRoot() {
        return root;
    }

    @Override
    public T getParent(T child) {
        return parentByChild.get(child);
    }

    @Override
    public boolean hasChild(T parent) {
        return childrenByParent.containsKey(parent);
    }

    @Override
    public Iterable<T> getChildren(T parent) {
        return getChildList(parent);
    }

    @Override
    public T getChild(T parent, int index) {
        return getChildList(parent).get(index);
    }

    @Override
    public int getChildCount(T parent) {
        return getChildList(parent).size();
    }

    @Override
    public int getIndexOfChild(T parent, T child) {
        return getChildList(parent).indexOf(child);
    }

    @Override
    public boolean containsChild(T parent, T child) {
        return getChildList(parent).contains(child);
    }

    @Override
    public boolean containsChild(T child) {
        return parentByChild.containsKey(child);
    }

    /**
     * Returns the stored list itself, not a copy, so it follows later changes; a node without
     * children gets an immutable empty list.
     */
    @Override
    public List<T> getChildList(T parent) {
        if (childrenByParent.containsKey(parent)) {
            return childrenByParent.get(parent);
        } else {
            return Collections.<T>emptyList();
        }
    }

    /**
     * A node that already has a parent or children of its own in this hierarchy is refused.
     */
    private T addChildInternal(T parent, T child, boolean fire) {
        if (!parentByChild.containsKey(child) && !childrenByParent.containsKey(child)) {
            List<T> siblings;
            // The list is created on first use, and the index reported for the child is its new
            // last slot, size minus one.
            if (!childrenByParent.containsKey(parent)) {
                siblings = new ArrayList<T>();
                childrenByParent.put(parent, siblings);
            } else {
                siblings = childrenByParent.get(parent);
            }

            siblings.add(child);
            parentByChild.put(child, parent);

            notifyHierarchyNodeInserted(child, parent, siblings.size() - 1, fire);

            return child;
        } else {
            throw new IllegalArgumentException("Child " + child + " already exists");
        }
    }

    @Override
    public T addChild(T parent, T child) {
        return addChildInternal(parent, child, false);
    }

    @Override
    public void setChildren(T parent, List<T> children) {
        // Takes a snapshot first, because getChildren returns the live list, which shrinks during
        // removal and leaves the map once it is empty.
        List<T> childs = new ArrayList<T>();
        for (T child : getChildren(parent)) {
            childs.add(child);
        }
        for (int i = 0; i < childs.size(); i++) {
            // Removal throws for any current child that still has children, which leaves the
            // earlier children removed and the new ones not yet added.
            removeChildInternal(parent, childs.get(i), children.size() > 0 || i < childs.size() - 1);
        }

        for (int i = 0; i < children.size(); i++) {
            // As in addChildren and removeChildren, the flag passed along is true for every item
            // except the last: for three children it is true, true, false.
            addChildInternal(parent, children.get(i), i < children.size() - 1);
        }
    }

    @Override
    public void addChildren(T parent, List<T> children) {
        for (int i = 0; i < children.size(); i++) {
            addChildInternal(parent, children.get(i), i < children.size() - 1);
        }
    }

    @Override
    public void removeChildren(List<T> children) {
        for (int i = 0; i < children.size(); i++) {
            T child = children.get(i);
            // Each child's parent is looked up separately, so the list may mix children of
            // different parents.
            removeChildInternal(getParent(child), child, i < children.size() - 1);
        }
    }

    @Override
    public void insertChild(T parent, int position, T child) {
        assert !containsChild(child) : "Child already exist " + child;

        if (!parentByChild.containsKey(child) && !childrenByParent.containsKey(child)) {
            List<T> children;
            if (!childrenByParent.containsKey(parent)) {
                children = new ArrayList<T>();
                childrenByParent.put(parent, children);
            } else {
                children = childrenByParent.get(parent);
            }

            // The position follows List.add: it may run from 0 to the current size, where size
            // appends, and any other value throws IndexOutOfBoundsException.
            children.add(position, child);
            parentByChild.put(child, parent);

            notifyHierarchyNodeInserted(child, parent, position, false);
        } else {
            throw new IllegalArgumentException("Child " + child + " already exists");
        }
    }

    @Override
    public void removeAll() {
        childrenByParent.clear();
        parentByChild.clear();

        notifyHierarchyStructureChanged();
    }

    @Override
    public void removeChild(T parent, T child) {
        removeChildInternal(parent, child, false);
    }

    private void removeChildInternal(T parent, T child, boolean fire) {
        // Only leaves may be removed; a node with its own children is refused, so no subtree is
        // left detached in childrenByParent.
        if (!childrenByParent.containsKey(child)) {
            if (parentByChild.containsKey(child)) {
                parentByChild.remove(child);
            }
            // Read before the removal so that the notification carries the slot the child
            // occupied; afterwards indexOf would give -1.
            int index = getIndexOfChild(parent, child);
            List<T> children;
            (children = childrenByParent.get(parent)).remove(child);
            if (children.isEmpty()) {
                childrenByParent.remove(parent);
            }

            notifyHierarchyNodeRemoved(child, parent, index, fire);

        } else {
            throw new IllegalArgumentException("Child " + child + " contains children");
        }
    }

    @Override
    public void moveChild(T oldParent, T newParent, int index, T child) {
        // Unlike removeChild, this accepts a node with children: its own entry in childrenByParent
        // is untouched, so its subtree moves with it.
        if (parentByChild.containsKey(child)) {
            parentByChild.remove(child);
        }
        int oldIndex = getIndexOfChild(oldParent, child);
        List<T> children;
        (children = childrenByParent.get(oldParent)).remove(child);
        if (children.isEmpty()) {
            childrenByParent.remove(oldParent);
        }

        notifyHierarchyNodeRemoved(child, oldParent, oldIndex, true);

        List<T> newChildren;
        if (!childrenByParent.containsKey(newParent)) {
            newChildren = new ArrayList<T>();
            childrenByParent.put(newParent, newChildren);
        } else {
            newChildren = childrenByParent.get(newParent);
        }

        // Clamps the index to the slots from 0 to the end of the list, which appends.
        index = Math.min(index, newChildren.size());
        index = Math.max(0, index);

        // For a new parent with three children, an index of 7 becomes 3 and an index of -2 becomes
        // 0.
        newChildren.add(index, child);
        parentByChild.put(child, newParent);

        notifyHierarchyNodeInserted(child, newParent, index, false);
    }

    private void copyChildren(Hierarchy<T> hierarchy, T node) {
        for (T child : hierarchy.getChildren(node)) {
            addChild(node, child);
            // Recursing only into nodes that have children keeps the parent-before-child order
            // that addChild requires.
            if (hierarchy.hasChild(child)) {
                copyChildren(hierarchy, child);
            }
        }
    }

}
