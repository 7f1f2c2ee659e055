/*
 * Declares a cross-platform filter panel whose settings are exposed as MutableProperty objects and
 * whose data comes from a subset data frame bound through setModel. It holds categorical filter
 * components that can be listed or looked up one per column key of type C.
 */
package com.daltevex.high_d.filters;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.format.Formatting;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.molap.subset.Reducer;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.visual.Visual;

public interface Filters<Component, Color, R, C, V> extends CPComponent<Component> {
    /**
     * Names the four settings that have MutableProperty accessors below; Orientation is the only
     * one of them without a setter.
     */
    enum PropertyType {
        Orientation,
        ShowFiltered,
        ColorTheme, InteractionMode
    }

    enum Orientation {
        Horizontal,
        Vertical
    }

    MutableProperty<Filters.Orientation> getOrientation();

    MutableProperty<ColorTheme<Color>> getColorTheme();

    /**
     * Takes a property object rather than a plain value, as do the other setters here.
     */
    void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme);

    MutableProperty<Boolean> getShowFiltered();

    void setShowFiltered(MutableProperty<Boolean> showFiltered);

    MutableProperty<InteractionMode> getInteractionMode();

    void setInteractionMode(MutableProperty<InteractionMode> interactionMode);

    Iterable<CategoricalFilterComponent<Component, Color>> getFilterComponents();

    CategoricalFilterComponent<Component, Color> getFilterComponent(C column);

    /**
     * Supplies the data frame together with the visual, axis grouping, reducer and formatting that
     * share its R, C and V type parameters.
     */
    void setModel(SubsetDataFrame<R, C, V> subsetDataFrame, Visual<Color, R, C> visual, AxisGroupModel<R, C> axisGroupModel, Reducer<R, V> reducer, Formatting formatting);

    SubsetDataFrame<R, C, V> getSubsetDataFrame();

    void reset();

}
