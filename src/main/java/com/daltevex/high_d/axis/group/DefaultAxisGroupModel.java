/*
 * Keeps a named group of axis models in a visible order and turns changes in its axes, its
 * collapsed flag or its collapsible flag into axisChanged notices to its own listeners. One
 * constructor takes ready axis models. The other builds one axis per data frame column through
 * AxisFactory, then hides all but the first ten numeric or date axes whose interval is not
 * degenerate. Both run the private constructor first, so the collapsed listener is in place before
 * any axes are set up.
 */
package com.daltevex.high_d.axis.group;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.common.selection.Selection;
import com.daltevex.common.selection.SingleSelection;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.MutableFilter;
import com.daltevex.high_d.axis.AxisFactory;
import com.daltevex.high_d.axis.AxisListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.order.DefaultVisibleOrder;
import com.daltevex.order.MutableVisibleOrder;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;

import java.util.ArrayList;
import java.util.Date;

public class DefaultAxisGroupModel<R,C> extends AbstractAxisGroupModel<R,C> implements MutableAxisGroupModel<R,C> {

    private final String name;

    private boolean collapsible;

    private MutableProperty<Boolean> collapsed = new SimpleProperty<Boolean>(false);

    private MutableVisibleOrder<AxisModel<R,C>> axisOrder;

    /**
     * Shared relay attached to each member axis so that an axis change reaches the group's
     * listeners; the same instance must be used when detaching.
     */
    private final AxisListener axisListener = new AxisListener() {
        @Override
        public final void axisChanged() {
            fireAxisChanged();
        }
    };

    private DefaultAxisGroupModel(String name) {
        this.name = name;

        // Changes to the collapsed property reach group listeners through this listener, so
        // setCollapsed needs no explicit fire.
        collapsed.addPropertyListener(new PropertyListener<Boolean>() {
            @Override
            public final void propertyChanged(PropertyEvent<Boolean> event) {
                fireAxisChanged();
            }
        });
    }

    @SafeVarargs
    public DefaultAxisGroupModel(String name, AxisModel<R,C> ...axisModels) {
        this(name);

        axisOrder = new DefaultVisibleOrder<AxisModel<R,C>>(axisModels);
        // Axes added to or removed from the order later get the relay attached or detached here;
        // moves and visibility changes fire nothing.
        axisOrder.addOrderListener(new OrderListener<AxisModel<R, C>>() {
            @Override
            public final void orderChanged(OrderEvent<AxisModel<R, C>> event) {}

            @Override
            public final void orderVisibility(OrderEvent<AxisModel<R, C>> event) {}
            @Override
            public final void orderAdded(OrderEvent<AxisModel<R, C>> event) {
                for (AxisModel<R, C> axisModel : event.getAffected()) {
                    axisModel.addAxisListener(axisListener);
                }
            }

            @Override
            public final void orderRemoved(OrderEvent<AxisModel<R, C>> event) {
                for (AxisModel<R, C> axisModel : event.getAffected()) {
                    axisModel.removeAxisListener(axisListener);
                }
            }
        });
        // The initial axes are attached directly, because the order listener is added only after
        // the order already holds them.
        for (AxisModel<R,C> axisModel : axisModels) {
            axisModel.addAxisListener(axisListener);
        }
    }

    public DefaultAxisGroupModel(CPFactory factory,
                                 String name,
                                 DataFrame<R,C,?> dataFrame,
                                 DataFrame<?,C,?> annotationDataFrame,
                                 SingleSelection<R> probing,
                                 Selection<R> selection,
                                 MutableFilter<R> filter) {
        this(name);

        final ArrayList<AxisModel<R, C>> groupContent = new ArrayList<AxisModel<R, C>>();
        AxisFactory<R,C> axisFactory = new AxisFactory<R,C>(factory, dataFrame, null, annotationDataFrame, probing, selection, filter);
        for (C columnKey : dataFrame.columns()) {
            AxisModel<R, C> axisModel = axisFactory.getAxisModel(columnKey);
            // Columns for which the factory returns null get no axis in the group.
            if (axisModel != null) {
                axisModel.addAxisListener(axisListener);
                groupContent.add(axisModel);
            }
        }
        // The order follows the data frame's column order and skips columns without an axis.
        axisOrder = new DefaultVisibleOrder<AxisModel<R, C>>(groupContent.toArray(new AxisModel[groupContent.size()]));
        // Keep at most ten numeric or date axes with a non-degenerate range visible
        int visible = 0;
        for (AxisModel<R, C> axisModel : groupContent) {
            // Example: with twelve numeric columns of spread values and one text column, the first
            // ten numeric axes stay visible, while the text axis and the last two numeric axes are
            // hidden. A numeric axis with a degenerate interval is hidden and does not count
            // toward the ten.
            if (visible < 10) {
                // && binds tighter than ||, so each type test is paired with its own degenerate
                // check.
                if (  factory.isNumericType(axisModel.getType()) && !axisModel.getInterval().isDegenerate()
                        || factory.isAssignableFrom(Date.class, axisModel.getType()) && !axisModel.getInterval().isDegenerate() ) {
                    visible++;
                }
                else {
                    getAxisOrder().setVisible(axisModel, false);
                }
            }
            else {
                getAxisOrder().setVisible(axisModel, false);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isCollapsible() {
        return collapsible;
    }

    @Override
    public void setCollapsible(boolean isCollapsible) {
        // Only a real change fires, so setting the same value twice notifies once.
        if (collapsible != isCollapsible) {
            collapsible = isCollapsible;
            fireAxisChanged();
        }
    }

    @Override
    public MutableProperty<Boolean> collapsedProperty() {
        return collapsed;
    }

    @Override
    public boolean isCollapsed() {
        return collapsed.getValue();
    }

    @Override
    public void setCollapsed(boolean flag) {
        collapsed.setValue(flag);
    }

    @Override
    public void add(AxisModel<R, C> axisModel) {
        axisOrder.add(axisModel);
    }

    @Override
    public void remove(AxisModel<R, C> axisModel) {
        axisOrder.remove(axisModel);
    }

    @Override
    public AxisModel<R, C> getAxisModel(String name) {
        // Searches hidden axes too and returns the first match in order, or null. The name
        // argument must not be null, because equals is called on it.
        for (AxisModel<R, C> axisModel : axisOrder.iterableAll()) {
            if (name.equals(axisModel.getName())) {
                return axisModel;
            }
        }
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

    @Override
    public String toString() {
        return "Group{" +
                "name='" + name + '\'' +
                '}';
    }
}
