/*
 * Base for ordinal filter components. It stores the color factory and the ordinal dimension being
 * filtered, and keeps display settings in an enum-keyed property map whose getters hand out the
 * stored mutable properties themselves. Subclasses supply width and height.
 */
package com.daltevex.high_d.filters;

import com.daltevex.common.properties.EnumProperties;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.molap.subset.OrdinalDimension;

/**
 * @param <Component> the Component type
 * @param <Color>     the Color type
 * @param <R>         the type of the rows
 * @param <C>         the type of the columns
 * @param <V>         the type of the values
 */
public abstract class AbstractOrdinalFilterComponent<Component, Format, Color, R, C, V> implements OrdinalFilterComponent<Component, Color, Format> {

    protected final MutableProperties<PropertyType> properties = new EnumProperties<PropertyType>(PropertyType.class);

    protected final CPColorFactory<Color> factory;
    protected final OrdinalDimension<R, C, V> dimension;

    public AbstractOrdinalFilterComponent(CPColorFactory<Color> colorFactory, OrdinalDimension<R, C, V> dimension) {
        // Defaults are vertical, not proportional, no axis, filterable, and no cumulative display.
        properties.createProperty(PropertyType.Orientation, Orientation.Vertical);
        properties.createProperty(PropertyType.Proportional, false);
        properties.createProperty(PropertyType.ShowAxis, false);
        properties.createProperty(PropertyType.Filterable, true);
        properties.createProperty(PropertyType.ShowCumulative, false);

        this.factory = colorFactory;
        this.dimension = dimension;

        // Created after the factory field is assigned, because the light theme is built from that
        // field; before assignment it would be null.
        properties.createProperty(PropertyType.ColorTheme, new LightColorTheme<Color>(factory));
    }

    @Override
    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return properties.getProperty(PropertyType.ColorTheme);
    }

    @Override
    public void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme) {
        // Swaps in the caller's property object, so getColorTheme afterwards returns it instead of
        // the default theme property.
        properties.replaceProperty(PropertyType.ColorTheme, colorTheme);
    }

    @Override
    public OrdinalDimension<R, C, V> getDimension() {
        return dimension;
    }

    @Override
    public MutableProperty<Orientation> getOrientation() {
        return properties.getProperty(PropertyType.Orientation);
    }

    @Override
    public MutableProperty<Boolean> getProportional() {
        return properties.getProperty(PropertyType.Proportional);
    }

    @Override
    public MutableProperty<Boolean> getShowAxis() {
        return properties.getProperty(PropertyType.ShowAxis);
    }

    @Override
    public MutableProperty<Boolean> getShowCumulative() {
        return properties.getProperty(PropertyType.ShowCumulative);
    }

    @Override
    public MutableProperty<Boolean> getFilterable() {
        return properties.getProperty(PropertyType.Filterable);
    }

    public abstract int getWidth();

    public abstract int getHeight();

}
