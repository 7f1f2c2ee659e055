/*
 * Declares a filter component over a dimension whose display and behaviour settings are each
 * exposed as a mutable property, with an enum naming those properties and a two-way orientation
 * choice.
 */
package com.daltevex.high_d.filters;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.format.CPFormat;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.molap.subset.Dimension;

/**
 * Filter components for Dimensions
 *
 * @param <Component> the Component type
 * @param <Color>     the Color type
 */
public interface BinnedFilterComponent<Component, Color, Format> extends CPComponent<Component> {

    MutableProperty<ColorTheme<Color>> getColorTheme();

    /**
     * Takes a whole property object rather than a value, like setShowFiltered, so a component can
     * be given an existing property instance.
     */
    void setColorTheme(final MutableProperty<ColorTheme<Color>> colorTheme);

    Dimension getDimension();

    MutableProperty<Orientation> getOrientation();

    MutableProperty<Integer> getMinItemSize();

    MutableProperty<Integer> getMaxItemSize();

    MutableProperty<Integer> getGapSize();

    MutableProperty<Boolean> getProportional();

    MutableProperty<Boolean> getShowFiltered();

    void setShowFiltered(MutableProperty<Boolean> showFiltered);

    MutableProperty<Boolean> getSort();

    MutableProperty<Boolean> getShowAxis();

    MutableProperty<Boolean> getShowCumulative();

    MutableProperty<Boolean> getFilterable();

    MutableProperty<Boolean> getShowDistribution();

    MutableProperty<String> getNullLabel();

    MutableProperty<InteractionMode> getInteractionMode();

    void updateLabel();

    void setLabel(String label);

    void setFormat(CPFormat format);

    /**
     * One constant per property getter above, fourteen in all, usable as keys for an enum-keyed
     * property map.
     */
    public enum PropertyType {
        Orientation,
        MinItemSize,
        MaxItemSize,
        GapSize,
        Proportional,
        ShowFiltered,
        Sort,
        ShowAxis,
        Filterable,
        ShowCumulative,
        ShowDistribution,
        NullLabel,
        ColorTheme,
        InteractionMode
    }

    public enum Orientation {
        Horizontal, Vertical
    }
}
