/*
 * Declares a filter component over a binning dimension. Compared with the binned variant, it adds
 * comparator and sort order properties and a setter for the interaction mode property. Every
 * setting is a mutable property, and an enum names each one.
 */
package com.daltevex.high_d.filters;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.format.CPFormat;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.molap.dataframe.SortOrder;
import com.daltevex.molap.subset.BinningDimension;

import java.util.Comparator;

/**
 * Filter components for Dimensions
 *
 * @param <Component> the Component type
 * @param <Color>     the Color type
 */
public interface CategoricalFilterComponent<Component, Color> extends CPComponent<Component> {

    MutableProperty<ColorTheme<Color>> getColorTheme();

    /**
     * Setters here take whole property objects rather than values, so a component can be handed an
     * existing property instance.
     */
    void setColorTheme(final MutableProperty<ColorTheme<Color>> colorTheme);

    BinningDimension getDimension();

    MutableProperty<Orientation> getOrientation();

    MutableProperty<Integer> getMinItemSize();

    MutableProperty<Integer> getMaxItemSize();

    MutableProperty<Integer> getGapSize();

    MutableProperty<Boolean> getProportional();

    MutableProperty<Boolean> getShowFiltered();

    void setShowFiltered(MutableProperty<Boolean> showFiltered);

    MutableProperty<Boolean> getSort();

    MutableProperty<Comparator> getComparator();

    MutableProperty<SortOrder> getSortOrder();

    MutableProperty<Boolean> getShowAxis();

    MutableProperty<Boolean> getShowCumulative();

    MutableProperty<Boolean> getFilterable();

    MutableProperty<Boolean> getShowDistribution();

    MutableProperty<String> getNullLabel();

    MutableProperty<InteractionMode> getInteractionMode();

    void setInteractionMode(MutableProperty<InteractionMode> interactionMode);

    void updateLabel();

    void setLabel(String label);

    void setFormat(CPFormat format);

    /**
     * One constant per property getter above, sixteen in all, including Comparator and SortOrder,
     * which the binned variant lacks.
     */
    public enum PropertyType {
        Orientation,
        MinItemSize,
        MaxItemSize,
        GapSize,
        Proportional,
        ShowFiltered,
        Sort,
        Comparator,
        SortOrder,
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
