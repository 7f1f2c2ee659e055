package com.daltevex.hierarchy;

/**
 * Immutable description of one hierarchy change, passed to every listener.
 */
public class HierarchyEvent<T> {
    private final Hierarchy<T> hierarchy;
    private final Type type;
    private final T child;
    private final T parent;
    /**
     * The child's position under parent; it is -1 for structure-changed events.
     */
    private final int index;
    /**
     * True while a change is still in progress and more events are expected.
     */
    private final boolean adjusting;

    public enum Type {
        Inserted, Changed, Removed, StructureChanged,
    }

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
        this.adjusting = isAdjusting;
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
        return adjusting;
    }

    @Override
    public String toString() {
        return "HierarchyEvent{" +
                "hierarchy=" + hierarchy +
                ", type=" + type +
                ", child=" + child +
                ", parent=" + parent +
                ", index=" + index +
                ", isAdjusting=" + adjusting +
                '}';
    }
}
