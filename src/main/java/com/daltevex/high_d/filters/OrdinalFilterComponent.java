/*
 * Declares a cross-platform widget that filters one ordinal dimension, with display settings such
 * as orientation, proportional scaling and cumulative display held as MutableProperty objects,
 * plus a format and label set from outside.
 */
package com.daltevex.high_d.filters;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.format.CPFormat;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.molap.subset.OrdinalDimension;

public interface OrdinalFilterComponent<Component, Color, Format> extends CPComponent<Component> {

    /**
     * Holds one constant for each of the six MutableProperty accessors below.
     */
    enum PropertyType {
        Orientation,
        Proportional,
        ShowAxis,
        Filterable,
        ColorTheme,
        ShowCumulative,
    }


    /**
     * Separate from Filters.Orientation, so values of the two enums are not interchangeable.
     */
    public enum Orientation {
        Horizontal,
        Vertical
    }




    void setFormat(CPFormat format);

    void reset();

    OrdinalDimension getDimension();

    MutableProperty<Orientation> getOrientation();

    MutableProperty<Boolean> getProportional();

    MutableProperty<Boolean> getShowAxis();

    MutableProperty<Boolean> getShowCumulative();

    MutableProperty<Boolean> getFilterable();

    MutableProperty<ColorTheme<Color>> getColorTheme();

    void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme);

    void setLabel(String label);

    void updateLabel();

}
