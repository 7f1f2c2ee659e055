/*
 * Describes how axis models, one per column and obtained through an axis factory, are arranged
 * into a tree of named groups with a flat view alongside. Callers create groups under a parent,
 * add, move or remove axes between groups, and look up the group an axis currently belongs to.
 */
package com.daltevex.high_d.axis.hierarchy;

import com.daltevex.hierarchy.Hierarchy;
import com.daltevex.high_d.axis.AxisFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;

/**
 * @param <R> the type of the rows
 * @param <C> the type of the columns
 */
public interface AxisHierarchy<R, C> {

    public Hierarchy<AxisGroupModel<R, C>> getAxisGroupHierarchy();

    public AxisGroupModel<R, C> getFlat();

    public AxisGroupModel createGroup(AxisGroupModel parent, String key, AxisModel<R, C> ... axisModels);

    public AxisGroupModel getAxisGroup(AxisModel axisModel);

    public void put(AxisModel<R, C> axisModel, AxisGroupModel axisGroupModel);

    public void addToGroup(AxisGroupModel axisGroup, AxisModel<R, C> axisModel);

    public void moveToGroup(AxisGroupModel from, AxisGroupModel to, AxisModel<R, C> axisModel);

    public void removeFromGroup(AxisGroupModel axisGroup, AxisModel<R, C> axisModel);

    public AxisModel getAxisModel(C column);

    public AxisModel createClonedAxisModel(C column);

    public AxisFactory<R, C> getAxisFactory();

}
