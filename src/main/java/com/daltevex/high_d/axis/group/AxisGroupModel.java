/*
 * Contract for a named group of axis models: collapse state, an ordered set of axes with
 * visibility per axis through getAxisOrder, lookup by name, and listener registration for change
 * notices.
 */
package com.daltevex.high_d.axis.group;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.high_d.axis.AxisListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.order.MutableVisibleOrder;

public interface AxisGroupModel<R,C> {

    String getName();

    boolean isCollapsible();

    void setCollapsible(boolean isCollapsible);

    /**
     * The collapsed flag is offered both as a property and through the plain getter and setter.
     */
    MutableProperty<Boolean> collapsedProperty();

    boolean isCollapsed();

    void setCollapsed(boolean flag);

    void add(AxisModel<R,C> axisModel);

    void remove(AxisModel<R,C> axisModel);

    AxisModel<R,C> getAxisModel(String name);

    Iterable<AxisModel<R,C>> getAxisModels();

    MutableVisibleOrder<AxisModel<R,C>> getAxisOrder();

    int getVisibleAxisCount();

    void addAxisListener(AxisListener listener);

    void removeAxisListener(AxisListener listener);
}
