package com.daltevex.hierarchy;

/**
 * A listener for changes of a {@link Hierarchy}.
 */
public interface HierarchyListener<T> {

    void hierarchyNodeInserted(HierarchyEvent<T> event);

    void hierarchyNodeChanged(HierarchyEvent<T> event);

    void hierarchyNodeRemoved(HierarchyEvent<T> event);

    /**
     * The whole structure changed; the event names no node.
     */
    void hierarchyStructureChanged(HierarchyEvent<T> event);
}
