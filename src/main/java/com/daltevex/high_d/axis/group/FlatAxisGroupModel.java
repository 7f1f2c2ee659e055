/*
 * Presents every axis of an axis hierarchy as one flat group by copying the axes of all groups, in
 * depth-first order, into a single visible order. It listens to the group hierarchy and to each
 * group's axis order, and any change in either rebuilds the copy through update. The flat group
 * cannot be edited directly: add and remove throw, and collapsibility is fixed at false.
 */
package com.daltevex.high_d.axis.group;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.hierarchy.HierarchyEvent;
import com.daltevex.hierarchy.HierarchyListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.order.DefaultVisibleOrder;
import com.daltevex.order.MutableVisibleOrder;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;

import java.util.ArrayList;
import java.util.List;

public class FlatAxisGroupModel<R,C> extends AbstractAxisGroupModel<R,C> {

    private AxisHierarchy<R, C> axisHierarchy;

    /**
     * Derived copy rebuilt by update; it reflects the groups only as of the last notice received.
     */
    private DefaultVisibleOrder<AxisModel<R, C>> axisOrder;

    private final MutableProperty<Boolean> collapse = new SimpleProperty<Boolean>(false);

    /**
     * One listener instance is shared by all group orders, so it can be removed from a group when
     * that group leaves the hierarchy.
     */
    private final OrderListener<AxisModel<R, C>> listener = new OrderListener<AxisModel<R, C>>() {
        @Override
        public final void orderChanged(OrderEvent<AxisModel<R, C>> event) {
            update();
        }

        @Override
        public final void orderVisibility(OrderEvent<AxisModel<R, C>> event) {
            update();
        }

        @Override
        public final void orderAdded(OrderEvent<AxisModel<R, C>> event) {
            update();
        }

        @Override
        public final void orderRemoved(OrderEvent<AxisModel<R, C>> event) {
            update();
        }
    };

    public FlatAxisGroupModel(AxisHierarchy<R, C> axisHierarchy) {
        this.axisHierarchy = axisHierarchy;

        // Starts empty; the update call at the end of the constructor fills it.
        axisOrder = new DefaultVisibleOrder<AxisModel<R, C>>(new AxisModel[0]);

        axisHierarchy.getAxisGroupHierarchy().addHierarchyListener(new HierarchyListener<AxisGroupModel<R,C>>() {
            @Override
            public final void hierarchyNodeInserted(HierarchyEvent<AxisGroupModel<R, C>> event) {
                // A newly inserted group is watched before the rebuild, so its later order changes
                // also trigger update.
                event.getChild().getAxisOrder().addOrderListener(listener);
                update();
            }

            @Override
            public final void hierarchyNodeChanged(HierarchyEvent<AxisGroupModel<R, C>> event) {
                update();
            }

            @Override
            public final void hierarchyNodeRemoved(HierarchyEvent<AxisGroupModel<R, C>> event) {
                event.getChild().getAxisOrder().removeOrderListener(listener);
                update();
            }

            @Override
            public final void hierarchyStructureChanged(HierarchyEvent<AxisGroupModel<R, C>> event) {
                update();
            }
        });
        // Groups already present before the hierarchy listener was added get the order listener
        // here.
        for (AxisGroupModel<R, C> axisGroupModel : axisHierarchy.getAxisGroupHierarchy().depthFirstIterator()) {
            axisGroupModel.getAxisOrder().addOrderListener(listener);
        }
        update();
    }

    private void update() {
        List<AxisModel<R, C>> all = new ArrayList<AxisModel<R, C>>();
        List<AxisModel<R, C>> visible = new ArrayList<AxisModel<R, C>>();
        // Example: a root group with axes a and b, where b is hidden, and a child group with c
        // give all as a, b, c and visible as a, c, in the order the iterator visits groups.
        for (AxisGroupModel<R, C> group : axisHierarchy.getAxisGroupHierarchy().depthFirstIterator()) {
            MutableVisibleOrder<AxisModel<R, C>> axisOrder = group.getAxisOrder();
            for (AxisModel<R, C> a : axisOrder.iterableAll()) {
                all.add(a);
            }
            for (AxisModel<R, C> v : axisOrder) {
                visible.add(v);
            }
        }
        // Both lists are passed in one call, so the flat order's full and visible contents are set
        // together.
        this.axisOrder.set(all, visible);
    }

    @Override
    public String getName() {
        // The flat group takes its name from the hierarchy's root group.
        return axisHierarchy.getAxisGroupHierarchy().getRoot().getName();
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public void setCollapsible(boolean isCollapsible) {
    }

    @Override
    public MutableProperty<Boolean> collapsedProperty() {
        return collapse;
    }

    @Override
    public boolean isCollapsed() {
        return collapse.getValue();
    }

    @Override
    public void setCollapsed(boolean flag) {
        collapse.setValue(flag);
    }

    @Override
    public void add(AxisModel<R, C> axisModel) {
        throw new UnsupportedOperationException("Not permitted");
    }

    @Override
    public void remove(AxisModel<R, C> axisModel) {
        throw new UnsupportedOperationException("Not permitted");
    }

    @Override
    public AxisModel<R, C> getAxisModel(String name) {
        return null;
    }

    @Override
    public Iterable<AxisModel<R, C>> getAxisModels() {
        return axisOrder.iterableAll();
    }

    @Override
    public MutableVisibleOrder<AxisModel<R, C>> getAxisOrder() {
        return axisOrder;
    }

    @Override
    public int getVisibleAxisCount() {
        return axisOrder.size();
    }
}
