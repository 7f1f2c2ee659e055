package com.daltevex.hierarchy;

/**
 * Immutable record of one change. For StructureChanged, AbstractHierarchy passes null child and
 * parent with index -1.
 */
public class HierarchyEvent<T> {

    public enum Type {
        Inserted,
        Changed,
        Removed,
        StructureChanged
    }

    private final Hierarchy<T> hierarchy;
    private final Type type;
    private final T child;
    private final T parent;
    /**
     * Position of child under parent, or -1 when the whole structure changed.
     */
    private final int index;
    private final boolean isAdjusting;

    /**
     * @param hierarchy    the hierarchy whose nodes have changed
     * @param type         kind of change
     * @param child        node where event occurred
     * @param parent       parent of node
     * @param index        index of node
     * @param isAdjusting  whether the event is adjusting or not
     */
    public HierarchyEvent(Hierarchy<T> hierarchy, Type type, T child, T parent, int index, boolean isAdjusting) {
        this.hierarchy = hierarchy;
        this.type = type;
        this.child = child;
        this.parent = parent;
        this.index = index;
        this.isAdjusting = isAdjusting;
    }

    public T getChild() {
        return child;
    }

    public T getParent() {
        return parent;
    }

    public int getIndex() {
        return index;
    }

    public boolean isAdjusting() {
        return isAdjusting;
    }

    @Override
    public String toString() {
        return "HierarchyEvent{" +
                "hierarchy=" + hierarchy +
                ", type=" + type +
                ", child=" + child +
                ", parent=" + parent +
                ", index=" + index +
                ", isAdjusting=" + isAdjusting +
                '}';
    }
}
