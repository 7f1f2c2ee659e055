package com.daltevex.hierarchy;

import java.util.List;

/**
 * A hierarchy whose structure can be changed; each change is reported to the listeners.
 *
 * @param <T> the node type
 */
public interface MutableHierarchy<T> extends Hierarchy<T> {

    /**
     * Appends child under parent and returns it; a node already in the hierarchy is refused.
     */
    T addChild(T parent, T child);

    void addChildren(T parent, List<T> children);

    /**
     * Replaces the children of parent.
     */
    void setChildren(T parent, List<T> children);

    /**
     * Nodes compare by identity, so an equal but distinct object counts as a new node.
     */
    void insertChild(T parent, int position, T child);

    /**
     * Removes a child that has no children of its own.
     */
    void removeChild(T parent, T child);

    void removeChildren(List<T> children);

    void removeAll();

    /**
     * Moves child from oldParent to position index under newParent.
     */
    void moveChild(T oldParent, T newParent, int index, T child);
}
