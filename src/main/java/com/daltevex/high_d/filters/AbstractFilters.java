/*
 * Base for filter views. It holds the subset data frame, visual, root axis group, reducer and
 * formatting given to setModel, plus a property map for orientation, color theme, show-filtered
 * and interaction mode. setModel registers listeners on the unfiltered data frame and on the root
 * group's axis order. Every data change, and every axis reorder, visibility change, addition or
 * removal, then leads to a call of the subclass's updateAxis.
 */
package com.daltevex.high_d.filters;

import com.daltevex.common.properties.EnumProperties;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.format.Formatting;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.molap.subset.Reducer;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;
import com.daltevex.visual.Visual;

/**
 * @param <Component> the Component type
 * @param <Color>     the Color type
 * @param <R>         the type of the rows
 * @param <C>         the type of the columns
 * @param <V>         the type of the values
 */
public abstract class AbstractFilters<Component, Color, R, C, V> implements Filters<Component, Color, R, C, V> {

    /**
     * These fields are null before setModel. The first updateAxis call happens inside setModel,
     * after all of them are assigned.
     */
    protected SubsetDataFrame<R, C, V> subsetDataFrame;
    protected Visual<Color, R, C> visual;
    protected AxisGroupModel<R, C> root;
    protected Reducer<R, V> reducer;
    protected Formatting formatting;

    protected final MutableProperties<PropertyType> properties = new EnumProperties<PropertyType>(PropertyType.class);
    private DataFrameListener<R, C> dataFrameListener = new DataFrameListener<R, C>() {
        @Override
        public void dataFrameChanged(DataFrameEvent<R, C> ev) {
            updateAxis();
        }
    };
    private final OrderListener<AxisModel<R, C>> orderListener = new OrderListener<AxisModel<R, C>>() {

        @Override
        public void orderChanged(OrderEvent<AxisModel<R, C>> e) {
            updateAxis();
        }

        @Override
        public void orderVisibility(OrderEvent<AxisModel<R, C>> e) {
            updateAxis();
        }

        @Override
        public void orderAdded(OrderEvent<AxisModel<R, C>> e) {
            updateAxis();
        }

        @Override
        public void orderRemoved(OrderEvent<AxisModel<R, C>> e) {
            updateAxis();
        }
    };

    public AbstractFilters(CPColorFactory<Color> colorFactory, final Orientation orientation) {
        // Defaults are the given orientation, a light color theme built from the color factory,
        // filtered rows not shown, and filter interaction.
        properties.createProperty(PropertyType.Orientation, orientation);
        properties.createProperty(PropertyType.ColorTheme, new LightColorTheme<Color>(colorFactory));
        properties.createProperty(PropertyType.ShowFiltered, false);
        properties.createProperty(PropertyType.InteractionMode, InteractionMode.Filter);
    }

    @Override
    public void setModel(SubsetDataFrame<R, C, V> subsetDataFrame, Visual<Color, R, C> visual, AxisGroupModel<R, C> root, Reducer<R, V> reducer, Formatting formatting) {
        this.subsetDataFrame = subsetDataFrame;
        this.visual = visual;
        this.root = root;
        this.reducer = reducer;
        this.formatting = formatting;

        // Both the data frame and root are dereferenced here, so neither may be null.
        subsetDataFrame.getUnfilteredDataFrame().addDataFrameListener(dataFrameListener);
        root.getAxisOrder().addOrderListener(orderListener);

        // Builds the axes once for the new model, since the listeners react only to later changes.
        updateAxis();
    }

    @Override
    public SubsetDataFrame<R, C, V> getSubsetDataFrame() {
        return subsetDataFrame;
    }

    /**
     * Called once from setModel and again on each data frame or axis order event, so it may run
     * many times for one model.
     */
    protected abstract void updateAxis();

    @Override
    public MutableProperty<Orientation> getOrientation() {
        return properties.getProperty(PropertyType.Orientation);
    }

    @Override
    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return properties.getProperty(PropertyType.ColorTheme);
    }

    @Override
    public void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme) {
        // Replaces the stored property object itself, so later getColorTheme calls return the
        // caller's property rather than the one made in the constructor. The other setters below
        // work the same way.
        properties.replaceProperty(PropertyType.ColorTheme, colorTheme);
    }

    @Override
    public MutableProperty<Boolean> getShowFiltered() {
        return properties.getProperty(PropertyType.ShowFiltered);
    }

    @Override
    public void setShowFiltered(MutableProperty<Boolean> showFiltered) {
        properties.replaceProperty(PropertyType.ShowFiltered, showFiltered);
    }


    @Override
    public MutableProperty<InteractionMode> getInteractionMode() {
        return properties.getProperty(PropertyType.InteractionMode);
    }

    @Override
    public void setInteractionMode(MutableProperty<InteractionMode> interactionMode) {
        properties.replaceProperty(PropertyType.InteractionMode, interactionMode);
    }
}
