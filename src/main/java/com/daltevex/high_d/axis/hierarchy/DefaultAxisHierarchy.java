/*
 * Keeps a per-column cache of axis models, a tree of axis groups rooted at a group keyed "Root",
 * and a reverse map from each axis to the group it was last placed in. getAxisModel creates axes
 * lazily and places each new one in the root group. The group-editing methods keep tree membership
 * and the reverse map in step. The data frame constructors visit every column once and hide those
 * that do not fit the chosen kind or exceed the visible limit.
 */
package com.daltevex.high_d.axis.hierarchy;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.hierarchy.Hierarchy;
import com.daltevex.hierarchy.MutableHierarchy;
import com.daltevex.hierarchy.SimpleHierarchy;
import com.daltevex.high_d.axis.AxisFactory;
import com.daltevex.high_d.axis.AxisListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.ClonedAxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.group.DefaultAxisGroupModel;
import com.daltevex.high_d.axis.group.FlatAxisGroupModel;
import com.daltevex.molap.dataframe.DataFrame;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @param <R> the type of the rows
 * @param <C> the type of the columns
 */
public class DefaultAxisHierarchy<R, C> extends AbstractAxisHierarchy<R, C> implements MutableAxisHierarchy<R, C> {

    private final MutableHierarchy<AxisGroupModel<R, C>> groupHierarchy;
    /**
     * Reverse lookup from axis model to its current group. addToGroup and removeFromGroup keep it
     * in step with group membership, but put changes only this map.
     */
    private final Map<AxisModel, AxisGroupModel> groupByAxis = new HashMap<AxisModel, AxisGroupModel>();
    private final AxisFactory<R, C> axisFactory;
    private final Map<C, AxisModel<R, C>> axisModels;
    private final AxisGroupModel<R, C> flatAxisGroupModel;

    public DefaultAxisHierarchy(final AxisFactory<R, C> axisFactory, Iterable<C> columns) {
        this.groupHierarchy = new SimpleHierarchy<AxisGroupModel<R, C>>(new DefaultAxisGroupModel<R, C>("Root"));
        this.flatAxisGroupModel = new FlatAxisGroupModel<R, C>(this);
        this.axisFactory = axisFactory;
        axisModels = new HashMap<C, AxisModel<R, C>>();
        if (columns != null) {
            for (C column : columns) {
                getAxisModel(column);
            }
        }
    }

    public DefaultAxisHierarchy(final AxisFactory<R, C> axisFactory, CPFactory cpFactory, final DataFrame<R, C, ?> dataFrame, final boolean numerical, int maxVisible) {
        // Starts with no columns loaded; the loop below creates each column's axis through
        // getAxisModel, which also adds it to the root group.
        this(axisFactory, null);

        final AxisGroupModel axisGroupModel = getAxisGroupHierarchy().getRoot();
        int vis = 0;
        AxisModel dimension;
        for (C column : dataFrame.columns()) {
            dimension = getAxisModel(column);

            // Shows at most maxVisible axes, in column order. In numerical mode an axis counts if
            // it is numeric, or a Date, with a non-degenerate interval; otherwise only
            // String-typed axes count. Any other axis, and every axis after the limit is reached,
            // is hidden in the root group's order. Example: maxVisible 2, numerical, columns A
            // numeric, B text, C numeric, D numeric gives A and C visible, B hidden by type, and D
            // hidden because vis is already 2.
            if (vis < maxVisible && dimension != null) {
                if (numerical && cpFactory.isNumericType(dimension.getType()) && !dimension.getInterval().isDegenerate()) {
                    vis++;
                } else if (!numerical && cpFactory.isAssignableFrom(String.class, dimension.getType())) {
                    vis++;
                } else if (numerical && cpFactory.isAssignableFrom(Date.class, dimension.getType()) && !dimension.getInterval().isDegenerate()) {
                    vis++;
                } else {
                    axisGroupModel.getAxisOrder().setVisible(dimension, false);
                }
            } else {
                axisGroupModel.getAxisOrder().setVisible(dimension, false);
            }
        }
    }

    public DefaultAxisHierarchy(final AxisFactory<R, C> axisFactory, CPFactory cpFactory, final DataFrame<R, C, ?> dataFrame, final boolean useNumerical, final boolean categorical, int maxVisible) {
        this(axisFactory, null);

        final AxisGroupModel axisGroupModel = getAxisGroupHierarchy().getRoot();
        int vis = 0;
        AxisModel dimension;
        for (C column : dataFrame.columns()) {
            dimension = getAxisModel(column);

            // Same selection as the other constructor, but numeric/Date and String axes are
            // switched on independently. With both flags true the first maxVisible columns of
            // either kind stay visible; with both false every axis is hidden.
            if (vis < maxVisible && dimension != null) {
                if (useNumerical && cpFactory.isNumericType(dimension.getType()) && !dimension.getInterval().isDegenerate()) {
                    vis++;
                } else if (categorical && cpFactory.isAssignableFrom(String.class, dimension.getType())) {
                    vis++;
                } else if (useNumerical && cpFactory.isAssignableFrom(Date.class, dimension.getType()) && !dimension.getInterval().isDegenerate()) {
                    vis++;
                } else {
                    axisGroupModel.getAxisOrder().setVisible(dimension, false);
                }
            } else {
                axisGroupModel.getAxisOrder().setVisible(dimension, false);
            }
        }
    }

    public AxisModel<R, C> createClonedAxisModel(C column) {
        // Wraps a new model from the factory, not the cached one, and the clone is neither cached
        // nor placed in any group.
        return new ClonedAxisModel<R, C>(axisFactory.getAxisModel(column));
    }

    public AxisFactory<R, C> getAxisFactory() {
        return axisFactory;
    }

    public AxisModel getAxisModel(C column) {
        // A null from the factory is not cached, so the factory is asked again on the next call
        // for that column.
        if (!axisModels.containsKey(column)) {
            AxisModel axisModel = axisFactory.getAxisModel(column);
            if (axisModel != null) {
                axisModels.put(column, axisModel);
                groupByAxis.put(axisModel, getAxisGroupHierarchy().getRoot());
                getAxisGroupHierarchy().getRoot().add(axisModel);
            } else {
                return null;
            }
        }
        return axisModels.get(column);
    }

    public AxisGroupModel<R, C> getRoot() {
        return groupHierarchy.getRoot();
    }

    public AxisGroupModel<R, C> getFlat() {
        return flatAxisGroupModel;
    }

    public void put(AxisModel axisModel, AxisGroupModel axisGroupModel) {
        groupByAxis.put(axisModel, axisGroupModel);
    }

    public void addToGroup(AxisGroupModel axisGroup, AxisModel axisModel) {
        axisGroup.add(axisModel);
        groupByAxis.put(axisModel, axisGroup);
    }

    public void moveToGroup(AxisGroupModel from, AxisGroupModel to, AxisModel axisModel) {
        // Removal must come first: removeFromGroup deletes the reverse-map entry, and addToGroup
        // then records the target group. In the other order the axis would be left with no
        // recorded group.
        removeFromGroup(from, axisModel);
        addToGroup(to, axisModel);
    }

    public void removeFromGroup(AxisGroupModel axisGroup, AxisModel axisModel) {
        axisGroup.remove(axisModel);
        // After this, getAxisGroup returns null for the axis until it is added to a group again.
        groupByAxis.remove(axisModel);
    }

    public AxisGroupModel getAxisGroup(AxisModel axisModel) {
        return groupByAxis.get(axisModel);
    }

    public Hierarchy<AxisGroupModel<R, C>> getAxisGroupHierarchy() {
        return groupHierarchy;
    }

    public AxisGroupModel createGroup(final AxisGroupModel parent, String key, AxisModel ... axisModels) {
        final AxisGroupModel axisGroup = new DefaultAxisGroupModel(key);
        axisGroup.addAxisListener(new AxisListener() {
            @Override
            public void axisChanged() {
               // The index passed here is the new group's index under parent.
               groupHierarchy.notifyHierarchyNodeChanged(axisGroup, parent, groupHierarchy.getIndexOfChild(parent, axisGroup), false);
            }
        });
        groupHierarchy.addChild(parent, axisGroup);
        // Each listed axis is also recorded in the reverse map, but it is not removed from any
        // group it already belongs to.
        for (AxisModel axisModel : axisModels) {
            addToGroup(axisGroup, axisModel);
        }
        return axisGroup;
    }
}
