/*
 * Builds a categorical filter view over a binning dimension: it lists the dimension's bins, maps
 * pixel positions along one axis to bin indexes, turns mouse and key input into filter or
 * selection changes, and paints each bin as a bar. getBins builds the bin list lazily from the
 * dimension, the search text and the sort settings. The list stays cached in activeBins until a
 * dimension event, a property change or a new search clears it. Hit testing and painting use
 * computeIdealHeight and the same index formula, so both pick the same bin for a given pixel. The
 * probing selection holds the hovered bin, and listeners on it, on the dimension and on its exact
 * filter make FilterIDrawing signal a redraw.
 */
package com.daltevex.high_d.filters;

import com.daltevex.ReverseComparator;
import com.daltevex.common.properties.EnumProperties;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.SelectionEvent;
import com.daltevex.common.selection.SelectionListener;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.format.CPFormat;
import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.igraphics.AbstractIDrawing;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.molap.dataframe.SortOrder;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.molap.subset.BinningDimension;
import com.daltevex.molap.subset.DimensionEvent;
import com.daltevex.molap.subset.DimensionListener;
import com.daltevex.molap.subset.Group;
import com.daltevex.molap.subset.Reducer;
import com.daltevex.palette.Palette;
import com.daltevex.rubberband.RubberBand;
import com.daltevex.rubberband.SimpleRubberBand;
import com.daltevex.utils.RandomAccessIterables;
import com.daltevex.utils.UniversalComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Categorical filter component.
 */
public abstract class AbstractCategoricalFilterComponent<Component, Color, Row, C, Value, Bin> implements CategoricalFilterComponent<Component, Color> {

    /**
     * Holds every setting of the component in one enum-keyed store, so a single properties
     * listener sees a change to any of them.
     */
    protected final MutableProperties<PropertyType> properties = new EnumProperties<PropertyType>(PropertyType.class);
    /**
     * Used to build the theme's colors and the fixed colors drawn directly, such as the light gray
     * backdrop and the fallback red outline.
     */
    protected final CPColorFactory<Color> factory;

    protected final BinningDimension<Row, Bin> dimension;
    /**
     * Non-null only when a reducer was passed to the constructor. It then replaces dimension
     * densities as the source of bar lengths and maxima.
     */
    protected final Group<Row, Bin> group;

    /**
     * Cached, filtered and sorted bin list. Null means stale, and the next getBins call rebuilds
     * it.
     */
    protected List<Bin> activeBins;
    /**
     * Address lookup over activeBins, built on demand. It is reset whenever activeBins is reset so
     * it never indexes an outdated list.
     */
    protected UniqueIndex<Bin> activeBinsIndex;
    /**
     * Case-insensitive substring filter applied to bin labels. Null disables filtering.
     */
    protected String search = null;

    protected CPFormat format;

    /**
     * Mouse rubber band.
     */
    private final RubberBand rubberBand;
    /**
     * Cached label height in pixels. Zero or below means not measured yet.
     */
    private double textHeight = -1;

    /**
     * Holds the bin under the mouse pointer. At most one bin is set at a time, through setSelected
     * or clearSelection.
     */
    protected MutableSelection<Bin> probing = new SimpleSelection<Bin>();

    /**
     * Invalidates the cached bins when the dimension changes.
     */
    private final DimensionListener dimensionListener;

    /**
     * Clears the bin cache and calls populate on any property change, so sorting,
     * search-independent settings and visibility take effect right away.
     */
    private final PropertiesListener propertiesListener;

    public AbstractCategoricalFilterComponent(CPColorFactory<Color> factory, BinningDimension<Row, Bin> dimension, Reducer<Row, Bin> reducer) {
        // Defaults: bars at least 18 and at most 1000 pixels long along the bin axis, a 2 pixel
        // gap, and bins in source order because Sort is off.
        properties.createProperty(PropertyType.Orientation, Orientation.Vertical);
        properties.createProperty(PropertyType.MinItemSize, 18);
        properties.createProperty(PropertyType.MaxItemSize, 1000);
        properties.createProperty(PropertyType.GapSize, 2);
        properties.createProperty(PropertyType.Proportional, Boolean.FALSE);
        properties.createProperty(PropertyType.ShowFiltered, Boolean.TRUE);
        properties.createProperty(PropertyType.Sort, Boolean.FALSE);
        properties.createProperty(PropertyType.Comparator, new UniversalComparator());
        properties.createProperty(PropertyType.SortOrder, SortOrder.ASCENDING);
        properties.createProperty(PropertyType.ShowAxis, Boolean.FALSE);
        properties.createProperty(PropertyType.Filterable, Boolean.TRUE);
        properties.createProperty(PropertyType.ShowCumulative, Boolean.FALSE);
        properties.createProperty(PropertyType.ShowDistribution, Boolean.TRUE);

        // The label shown for a null bin in place of its toString value.
        properties.createProperty(PropertyType.NullLabel, "(null)");
        properties.createProperty(PropertyType.InteractionMode, InteractionMode.Filter);

        dimensionListener = new DimensionListener() {
            @Override
            public void dimensionChanged(DimensionEvent e) {
                // Only the cache is dropped here. The list is rebuilt lazily the next time getBins
                // is called.
                activeBins = null;
                activeBinsIndex = null;
            }

            @Override
            public void selectedCountChanged() {
            }
        };
        propertiesListener = new PropertiesListener() {
            @Override
            public void propertyChanged(Object postfix, PropertyEvent event) {
                activeBins = null;
                activeBinsIndex = null;
                populate();
            }
        };

        this.factory = factory;
        this.dimension = dimension;
        // Without a reducer the count methods read the dimension directly. With one they read the
        // reducer's group.
        this.group = reducer != null ? dimension.getGroup(reducer) : null;
        // Created after factory is assigned because the theme is built from that factory.
        properties.createProperty(PropertyType.ColorTheme, new LightColorTheme(this.factory));

        this.rubberBand = new SimpleRubberBand();

        // Listeners are registered last, after all fields they touch are set.
        dimension.addWeakDimensionListener(dimensionListener);
        properties.addPropertiesListener(propertiesListener);
    }

    /**
     * Called after every property change, once the bin cache has been cleared.
     */
    protected abstract void populate();

    @Override
    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return properties.getProperty(PropertyType.ColorTheme);
    }

    @Override
    public void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme) {
        // Replaces the stored property object itself, so several components can share one color
        // theme property.
        properties.replaceProperty(PropertyType.ColorTheme, colorTheme);
    }

    @Override
    public BinningDimension<Row, Bin> getDimension() {
        return dimension;
    }

    public Group getGroup() {
        return group;
    }

    @Override
    public MutableProperty<Orientation> getOrientation() {
        return properties.getProperty(PropertyType.Orientation);
    }

    @Override
    public MutableProperty<Integer> getMinItemSize() {
        return properties.getProperty(PropertyType.MinItemSize);
    }

    @Override
    public MutableProperty<Integer> getMaxItemSize() {
        return properties.getProperty(PropertyType.MaxItemSize);
    }

    @Override
    public MutableProperty<Integer> getGapSize() {
        return properties.getProperty(PropertyType.GapSize);
    }

    @Override
    public MutableProperty<Boolean> getProportional() {
        return properties.getProperty(PropertyType.Proportional);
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
    public MutableProperty<Boolean> getSort() {
        return properties.getProperty(PropertyType.Sort);
    }

    @Override
    public MutableProperty<Comparator> getComparator() {
        return properties.getProperty(PropertyType.Comparator);
    }

    @Override
    public MutableProperty<SortOrder> getSortOrder() {
        return properties.getProperty(PropertyType.SortOrder);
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

    @Override
    public MutableProperty<Boolean> getShowDistribution() {
        return properties.getProperty(PropertyType.ShowDistribution);
    }

    @Override
    public MutableProperty<String> getNullLabel() {
        return properties.getProperty(PropertyType.NullLabel);
    }

    @Override
    public MutableProperty<InteractionMode> getInteractionMode() {
        return properties.getProperty(PropertyType.InteractionMode);
    }

    @Override
    public void setInteractionMode(MutableProperty<InteractionMode> interactionMode) {
        properties.replaceProperty(PropertyType.InteractionMode, interactionMode);
    }

    public String getSearch() {
        return search;
    }

    /**
     * Only a different reference clears the cache. Setting the same string object again keeps the
     * cached list.
     */
    public void setSearch(String search) {
        if (this.search != search) {
            this.search = search;
            this.activeBins = null;
            this.activeBinsIndex = null;
        }
    }

    /**
     * Returns the cached bin list, rebuilding it when stale. It takes all bins when ShowFiltered
     * is on or only active bins when it is off, then applies the search, then sorts. The result is
     * reused by hit testing, painting and key navigation until a listener or setSearch clears it.
     */
    protected List<Bin> getBins() {
        if (activeBins == null) {
            List<Bin> values;
            if (!getShowFiltered().getValue()) {
                values = RandomAccessIterables.toArrayList(dimension.getActiveBins());
            } else {
                values = RandomAccessIterables.toArrayList(dimension.getBins());
            }

            // Matching lowercases both sides, so a search of "ab" keeps a bin labelled "LAB". Null
            // bins never match and are dropped while a search is set.
            if (search != null) {
                final List<Bin> searchedValues = new ArrayList<Bin>();
                final String search = this.search != null ? this.search.toLowerCase() : null;
                for (final Bin value : values) {
                    final String s = value != null ? value.toString().toLowerCase() : null;
                    if (s != null && s.contains(search)) {
                        searchedValues.add(value);
                    }
                }
                values = searchedValues;
            }

            // Sort ranks bins by their active count, largest first, and ignores the Comparator and
            // SortOrder properties. Counts of 5, 12 and 7 give the order 12, 7, 5.
            if (getSort().getValue()) {
                values = new ArrayList<Bin>(values);
                // Highest active count first
                Collections.sort(values, new Comparator<Bin>() {
                    @Override
                    public int compare(Bin v1, Bin v2) {
                        final double c1 = getActiveCount(v1);
                        final double c2 = getActiveCount(v2);
                        return Double.compare(c2, c1);
                    }
                });
            } else {
                // Without count sorting, bins follow the configured comparator, wrapped in a
                // reversing comparator for descending order.
                Comparator comparator = getComparator().getValue();
                if (getSortOrder().getValue() == SortOrder.DESCENDING) {
                    comparator = new ReverseComparator(comparator);
                }
                Collections.sort(values, comparator);
            }

            activeBins = values;
            // The index is rebuilt lazily from the new list on the next getBinsIndex call.
            activeBinsIndex = null;
        }
        return activeBins;
    }

    /**
     * Maps a bin to its position in the current list. Key navigation uses it to find the
     * neighbours of the filtered bin.
     */
    protected UniqueIndex<Bin> getBinsIndex() {
        if (activeBinsIndex == null) {
            activeBinsIndex = new DefaultUniqueIndex<Bin>(getBins());
        }
        return activeBinsIndex;
    }

    /**
     * Total density of a bin, ignoring the current filters. Painting uses it for the light
     * backdrop bar when Proportional is off. With a group set it throws instead.
     */
    protected double getCount(Bin bin) {
        if (group != null) {
            throw new UnsupportedOperationException("Not yet implemented");
        }
        return dimension.getDensity(bin);
    }

    /**
     * Density of the bin among rows that pass the other filters, or the group's value when a
     * reducer is in use. It sets the main bar length and the count sort order.
     */
    protected double getActiveCount(Bin bin) {
        if (group != null) {
            return group.getValue(bin);
        }
        return dimension.getActiveDensity(bin);
    }

    /**
     * Density of the bin among selected rows. With a group it is 0, so painting draws no selection
     * overlay.
     */
    protected double getSelectedCount(Bin bin) {
        if (group != null) {
            return 0;
        }
        return dimension.getSelectionDensity(bin);
    }

    /**
     * Bar scale. Proportional scales to the largest active count, otherwise to the largest total
     * count, so bars in the second mode shrink as other filters remove rows.
     */
    protected double getMax() {
        if (group != null) {
            if (getProportional().getValue()) {
                return group.getActiveMaxValue();
            }
            return group.getMaxValue();
        }

        if (getProportional().getValue()) {
            return dimension.getMaxActiveDensity();
        }
        return dimension.getMaxDensity();
    }

    /**
     * Length of the bin axis, in pixels, that the bins should fill. The available length is
     * clamped between every bin at minimum size and every bin at maximum size, less one trailing
     * gap. With 10 bins and 300 pixels: max(18*10-2=178, 300)=300 and min(1000*10-2=9998,
     * 300)=300. With 40 bins the minimum 718 wins over 300. The long casts keep the products from
     * overflowing int.
     */
    protected long computeIdealHeight(int actualWidth) {
        return Math.min((long) getMaxItemSize().getValue() * getBins().size() - getGapSize().getValue(), Math.max((long) getMinItemSize().getValue() * getBins().size() - getGapSize().getValue(), actualWidth));
    }

    /**
     * Classifies a bin for painting. A bin with active density that passes the exact filter is
     * Selected or Active, and Probed or ProbedSelected while hovered. A bin with density that the
     * filter hides is Selectable or ProbedSelectable. A bin with no active density is Inactive.
     * When the filter is inactive, every bin counts as shown.
     */
    protected State getState(Bin bin) {
        boolean shown = dimension.getFilterExact().isActive() ? dimension.getFilterExact().isSelected(bin) : true;
        if (shown && dimension.getActiveDensity(bin) > 0) {
            if (probing.isActive() && probing.isSelected(bin)) {
                if (dimension.getFilterExact().isSelected(bin)) {
                    return State.ProbedSelected;
                } else {
                    return State.Probed;
                }
            } else {
                if (dimension.getFilterExact().isSelected(bin)) {
                    return State.Selected;
                } else {
                    return State.Active;
                }
            }
        } else if (dimension.getActiveDensity(bin) > 0) {
            if (probing.isActive() && probing.isSelected(bin)) {
                return State.ProbedSelectable;
            } else {
                return State.Selectable;
            }
        } else {
            return State.Inactive;
        }
    }

    /**
     * Returns the bins covered by a rectangle along the bin axis: the y range when horizontal, the
     * x range when vertical. It uses the same pixel-to-index formula as hit testing.
     */
    public List<Bin> getBins(Rectangle2D rect) {
        final double vy1, vy2;

        if (getOrientation().getValue() == Orientation.Horizontal) {
            vy1 = (int) rect.getY();
            vy2 = (int) (rect.getY() + rect.getHeight());
        } else {
            vy1 = (int) rect.getX();
            vy2 = (int) (rect.getX() + rect.getWidth());
        }

        List<Bin> list = null;

        int index1 = getIndex((int) vy1);
        int index2 = getIndex((int) vy2);

        // Swapping lets a rectangle dragged in either direction give an ascending index range.
        if (index1 > index2) {
            int tmp = index1;
            index1 = index2;
            index2 = tmp;
        }

        // Both indexes are clamped, so a rectangle starting before the first bin or ending past
        // the last still selects from the start or up to the end. The method returns null rather
        // than an empty list when no bin is hit.
        index1 = Math.max(0, index1);
        index2 = Math.min(index2, getBins().size() - 1);

        for (int i = index1; i <= index2; i++) {
            if (list == null) {
                list = new ArrayList<Bin>();
            }
            list.add(getBins().get(i));
        }

        return list;
    }

    /**
     * Turns a press or drag on a bin into a filter or selection change. Nothing happens when the
     * component is not filterable, the pointer is past the bins, or the bin has no active density.
     * The continuous flag is true for drags. It only blocks the clear-on-single-bin shortcut, so
     * dragging across bins never clears the filter.
     */
    public void select(CPCanvas.MouseEvent e, boolean continuous) {
        if (getFilterable().getValue()) {
            final int y;
            if (getOrientation().getValue() == Orientation.Horizontal) {
                y = e.getY();
            } else {
                y = e.getX();
            }
            final int index = getIndex(y);

            if (index >= 0 && index < getBins().size()) {
                final Bin bin = getBins().get(index);
                final boolean hasDensity = dimension.getActiveDensity(bin) > 0;
                if (hasDensity) {
                    InteractionMode interactionMode = getInteractionMode().getValue();
                    // Alt switches to the alternative interaction mode
                    if (e.isAltKeyDown()) {
                        // With Alt held, Filter becomes Selection if the dimension has a row
                        // selection and Toggle if it has none, while Selection and Toggle both
                        // become Filter.
                        switch (interactionMode) {
                            case Filter:
                                interactionMode = dimension.getSelection() != null ? InteractionMode.Selection : InteractionMode.Toggle;
                                break;
                            case Selection:
                                interactionMode = InteractionMode.Filter;
                                break;
                            case Toggle:
                                interactionMode = InteractionMode.Filter;
                                break;
                        }
                    }

                    // Selection mode changes row selection instead of the filter. The menu
                    // shortcut adds the bin's rows to the selection, and otherwise the selection
                    // is replaced by them.
                    if (interactionMode == InteractionMode.Selection) {
                        if (dimension.getSelection() != null) {
                            if (e.isMenuShortcutKeyDown()) {
                                dimension.getSelection().setSelectedIterableState(dimension.getRows(bin), true);
                            } else {
                                dimension.getSelection().setSelectedIterable(dimension.getRows(bin));
                            }
                        }
                    } else {

                        // A plain click on the only bin in the filter calls filterAll and returns
                        // early, so clicking the sole chosen bin again undoes the filter.
                        if (!continuous && dimension.getFilterExact().isSelected(bin) && dimension.getFilterExact().getSelectedCount() == 1) {
                            dimension.filterAll();
                            return;
                        }


                        // A Filter click without the menu shortcut, or a Toggle click with it,
                        // restricts the filter to just this bin. The remaining combinations toggle
                        // single bins.
                        if (interactionMode == InteractionMode.Filter && !e.isMenuShortcutKeyDown() || interactionMode == InteractionMode.Toggle && e.isMenuShortcutKeyDown()) {
                            dimension.filterExact(bin);

                        } else {
                            final boolean noActiveFilter = !dimension.getFilterExact().isActive();
                            if (noActiveFilter) {
                                // With no active filter, Toggle starts a filter on this bin alone.
                                // A Filter click with the shortcut instead selects all listed bins
                                // except this one, so the click removes one bin from the full set.
                                if (interactionMode != InteractionMode.Filter) {
                                    dimension.filterExact(bin);
                                } else {

                                    dimension.getFilterExact().setSelectedIterable(getBins());
                                    dimension.getFilterExact().setSelectedState(bin, false);
                                }
                            } else {
                                // With an active filter the clicked bin's membership is flipped,
                                // and the other bins keep their state.
                                final boolean currentlySelected = dimension.getFilterExact().isSelected(bin);
                                dimension.getFilterExact().setSelectedState(bin, !currentlySelected);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the probing selection to the bin under the pointer, or clears it when the pointer is
     * outside the bins or the bin has no active density. The continuous argument is not read.
     */
    public void probe(CPCanvas.MouseEvent e, boolean continuous) {
        final int y = getOrientation().getValue() == Orientation.Horizontal ? e.getY() : e.getX();
        final int index = getIndex(y);

        if (index >= 0 && index < getBins().size()) {
            final Bin bin = getBins().get(index);
            final boolean hasDensity = dimension.getActiveDensity(bin) > 0;
            if (!hasDensity) {
                probing.clearSelection();
            } else {
                probing.setSelected(bin);
            }
        } else {
            probing.clearSelection();
        }
    }

    /**
     * Converts a pixel coordinate along the bin axis to a bin index using the component size. With
     * 10 bins and an ideal length of 300, y=150 gives 150*10/300 = 5. Positions past the bins give
     * indexes at or above the bin count, and negative positions give negative indexes, so callers
     * check the range.
     */
    private int getIndex(int y) {
        final int height = getOrientation().getValue() == Orientation.Horizontal ? getHeight() : getWidth();
        final long idealHeight = computeIdealHeight(height);
        return (int) ((long) y * getBins().size() / idealHeight);
    }

    public abstract int getWidth();

    public abstract int getHeight();

    @Override
    public void setFormat(CPFormat format) {
        this.format = format;
    }

    public RubberBand getRubberBand() {
        return rubberBand;
    }

    /**
     * Measures a sample string once and reuses the height. Before graphics are available it
     * returns the unmeasured -1.
     */
    private double getTextHeight(IGraphics graphics) {
        if (textHeight <= 0 && graphics != null) {
            textHeight = graphics.getStringHeight("Measured");
        }
        return textHeight;
    }

    /**
     * Paint states that choose a bin's outline, fill and label colors in FilterIDrawing.
     */
    protected enum State {
        Active,
        Probed,
        Selected,
        ProbedSelected,
        Selectable,
        ProbedSelectable,
        Inactive,
    }

    public class DefaultMouseListener implements CPCanvas.MouseListener {
        @Override
        public void mouseClicked(CPCanvas.MouseEvent e) {
        }

        @Override
        public void mousePressed(CPCanvas.MouseEvent e) {
            // A press selects with continuous false, so clicking the only filtered bin clears the
            // filter.
            select(e, false);
        }

        @Override
        public void mouseReleased(CPCanvas.MouseEvent e) {
        }

        @Override
        public void mouseEntered(CPCanvas.MouseEvent e) {
            probe(e, true);
        }

        @Override
        public void mouseExited(CPCanvas.MouseEvent e) {
            // Leaving the component drops the hover highlight.
            probing.clearSelection();
        }
    }

    public class DefaultMouseMotionListener implements CPCanvas.MouseMotionListener {
        @Override
        public void mouseDragged(CPCanvas.MouseEvent e) {
            // A drag selects with continuous true, so passing over the sole filtered bin does not
            // clear the filter.
            select(e, true);
        }

        @Override
        public void mouseMoved(CPCanvas.MouseEvent e) {
            probe(e, true);
        }
    }

    /**
     * Steps the exact filter to the neighbouring bin with the arrow keys. It only acts when the
     * component is filterable and exactly one bin is in the filter.
     */
    protected class DefaultKeyListener implements CPCanvas.KeyListener {
        private final BinningDimension<Row, Bin> dimension;

        public DefaultKeyListener(BinningDimension<Row, Bin> dimension) {
            this.dimension = dimension;
        }

        @Override
        public void keyTyped(CPCanvas.KeyEvent e) {
        }

        @Override
        public void keyPressed(CPCanvas.KeyEvent e) {
            int index;
            switch (e.getKeyCode()) {
                case 37: // left arrow
                    if (getFilterable().getValue() && dimension.getFilterExact().getSelectedCount() == 1) {
                        if (dimension.getFilterExact().isActive()) {
                            // Moves from the single filtered bin to its predecessor in the current
                            // list. When the filter is inactive it starts from the last bin. At
                            // the first bin the index becomes -1 and nothing changes.
                            final Bin bin = dimension.getFilterExact().iterator().next();
                            index = getBinsIndex().getAddress(bin) - 1;
                        } else {
                            index = getBins().size() - 1;
                        }

                        if (index >= 0) {
                            dimension.getFilterExact().setSelected(getBins().get(index));
                        }
                    }
                    break;
                case 39: // right arrow
                    if (getFilterable().getValue() && dimension.getFilterExact().getSelectedCount() == 1) {
                        if (dimension.getFilterExact().isActive()) {
                            final Bin bin = dimension.getFilterExact().iterator().next();
                            // Moves to the successor, or to the first bin when the filter is
                            // inactive. At the last bin the index equals the list size and nothing
                            // changes.
                            index = getBinsIndex().getAddress(bin) + 1;
                        } else {
                            index = 0;
                        }

                        if (index < getBins().size()) {
                            dimension.getFilterExact().setSelected(getBins().get(index));
                        }
                    }

                    break;
            }
        }

        @Override
        public void keyReleased(CPCanvas.KeyEvent e) {
        }
    }

    /**
     * Paints the bins as bars, one per list entry. It keeps the last painted size so its own index
     * and shape math match what was drawn. Listeners on the dimension, the exact filter and
     * probing call notifyIDrawingChanged so the host repaints after any of them changes.
     */
    protected class FilterIDrawing<FontMetrics> extends AbstractIDrawing<Color, FontMetrics> {
        private int width;
        private int height;

        private SelectionListener<Bin> selectionListener = new SelectionListener<Bin>() {
            @Override
            public void selectionChanged(SelectionEvent<Bin> e) {
                notifyIDrawingChanged();
            }
        };
        private DimensionListener<Row> dimensionListener = new DimensionListener<Row>() {
            @Override
            public void dimensionChanged(DimensionEvent<Row> e) {
                notifyIDrawingChanged();
            }

            @Override
            public void selectedCountChanged() {
                notifyIDrawingChanged();
            }
        };
        private SelectionListener<Bin> probingListener = new SelectionListener<Bin>() {
            @Override
            public void selectionChanged(SelectionEvent<Bin> e) {
                notifyIDrawingChanged();
            }
        };

        public FilterIDrawing() {
            dimension.addWeakDimensionListener(dimensionListener);
            dimension.getFilterExact().addWeakSelectionListener(selectionListener);
            probing.addWeakSelectionListener(probingListener);
        }

        @Override
        public boolean isActive() {
            return true;
        }

        /**
         * Paints the background, then the bins that meet the visible rectangle along the bin axis.
         * When ShowCumulative is on, it first sums the bins before the visible range, so the
         * running total stays right when the view is scrolled. The hovered bin is then painted a
         * second time so its outline and label sit above neighbouring bars.
         */
        public void draw(IGraphics g, com.daltevex.geom.Point2D point, double width, double height, Rectangle visibleRect) {
            this.width = (int) width;
            this.height = (int) height;

            final CPColor<Color> background = getColorTheme().getValue().getBackground();
            if (background != null) {
                g.setColor(background);
                g.fillRectangle2D(new Rectangle2D.Double(0, 0, width, height));
            }

            g.setTextBaseline(IGraphics.TextBaseline.Middle);

            final int clipY1, clipY2;
            if (getOrientation().getValue() == Orientation.Horizontal) {
                clipY1 = visibleRect.y;
                clipY2 = visibleRect.y + visibleRect.height;
            } else {
                clipY1 = visibleRect.x;
                clipY2 = visibleRect.x + visibleRect.width;
            }

            // Vertical mode rotates the drawing a quarter turn about the center, so the same
            // horizontal-bar code lays the bins out along x.
            if (getOrientation().getValue() == Orientation.Vertical) {
                g.translate(FilterIDrawing.this.width / 2, FilterIDrawing.this.height / 2);
                g.rotate(-Math.PI / 2);
                g.translate(-FilterIDrawing.this.height / 2, -FilterIDrawing.this.width / 2);
            }

            // Clamping keeps the loop inside the list when the visible edges fall before the first
            // bin or past the last.
            final int start = Math.max(0, getIndex(clipY1));
            final int end = Math.min(getIndex(clipY2), getBins().size() - 1);

            CumulativeShape previous = null;

            // Cumulative
            if (getShowCumulative().getValue()) {
                for (int i = 0; i < start; i++) {
                    final Bin value = getBins().get(i);
                    final double count = getActiveCount(value);
                    previous = getCumulativeShape(i, count, previous);
                }
            }

            int probedIndex = -1;
            for (int i = start; i <= end; i++) {
                final Bin value = getBins().get(i);
                previous = draw(g, i, value, previous);

                if (probing.isActive() && probing.isSelected(value)) {
                    probedIndex = i;
                }
            }

            // Draw the probed bin again on top
            if (probedIndex >= 0) {
                final Bin value = getBins().get(probedIndex);
                // Passing null as the previous shape keeps the cumulative line from being drawn
                // twice for this bin.
                draw(g, probedIndex, value, null);
            }
        }

        /**
         * Same formula as the outer getIndex, but based on the size from the last draw call rather
         * than the component size.
         */
        private int getIndex(int y) {
            final int height = getOrientation().getValue() == Orientation.Horizontal ? FilterIDrawing.this.height : FilterIDrawing.this.width;
            final long idealHeight = computeIdealHeight(height);
            return (int) ((long) y * getBins().size() / idealHeight);
        }

        /**
         * Paints one bin and returns its shape with the running sum for the next bin. The order
         * is: the gray full-count backdrop when not proportional, the state-colored active bar,
         * the selected-rows overlay, a cumulative line segment from the previous bin, then the
         * label. Because the overlay is painted after the bar, selected rows stay visible over any
         * fill.
         */
        private CumulativeShape draw(IGraphics graphics, int i, Bin bin, CumulativeShape previous) {
            if (!getProportional().getValue()) {
                final CumulativeShape unfilteredShape = getCumulativeShape(i, getCount(bin), null);
                graphics.setColor(factory.createRGBColor(245, 245, 245));
                graphics.fillShape(unfilteredShape.getShape());
            }

            final CumulativeShape cumulativeShape = getCumulativeShape(i, getActiveCount(bin), previous);
            final Rectangle2D.Double shape = cumulativeShape.getShape();
            final State state = getState(bin);
            final CPColor outlineColor, fillColor, labelColor;

            final Palette palette = getColorTheme().getValue().getPalette();
            // Palette positions grade emphasis. Selected bins use 0.55 fills and 1.0 outlines and
            // labels, Active bins a 0.3 fill, Selectable bins a 0.1 fill with a 0.5 outline, and
            // Inactive bins a 0.05 fill. The probing color replaces the outline, and for Probed
            // and ProbedSelected also the label. Without ShowDistribution most fills are dropped,
            // but selected bins still use the theme's selection color.
            switch (state) {
                case Active:
                    outlineColor = null;
                    if (getShowDistribution().getValue()) {
                        fillColor = palette.getColor(.3d);
                    } else {
                        fillColor = null;
                    }
                    labelColor = palette.getColor(.7d);
                    break;
                case Probed:
                    outlineColor = getColorTheme().getValue().getProbing();
                    if (getShowDistribution().getValue()) {
                        fillColor = palette.getColor(.3d);
                    } else {
                        fillColor = null;
                    }
                    labelColor = getColorTheme().getValue().getProbing();
                    break;
                case Selected:
                    outlineColor = palette.getColor(1d);
                    if (getShowDistribution().getValue()) {
                        fillColor = palette.getColor(.55d);
                    } else {
                        fillColor = getColorTheme().getValue().getSelection();
                    }
                    labelColor = palette.getColor(1d);
                    break;
                case ProbedSelected:
                    outlineColor = getColorTheme().getValue().getProbing();
                    if (getShowDistribution().getValue()) {
                        fillColor = palette.getColor(.55d);
                    } else {
                        fillColor = getColorTheme().getValue().getSelection();
                    }
                    labelColor = getColorTheme().getValue().getProbing();
                    break;
                case Selectable:
                    if (getShowDistribution().getValue()) {
                        outlineColor = palette.getColor(.5d);
                        fillColor = palette.getColor(.1d);
                    } else {
                        outlineColor = null;
                        fillColor = null;
                    }
                    labelColor = palette.getColor(.3d);
                    break;
                case ProbedSelectable:
                    outlineColor = getColorTheme().getValue().getProbing();
                    if (getShowDistribution().getValue()) {
                        fillColor = palette.getColor(.1d);
                    } else {
                        fillColor = null;
                    }
                    labelColor = palette.getColor(.7d);
                    break;
                case Inactive:
                    outlineColor = null;
                    if (getShowDistribution().getValue()) {
                        fillColor = palette.getColor(.05d);
                    } else {
                        fillColor = null;
                    }
                    labelColor = palette.getColor(.2d);
                    break;
                default:
                    outlineColor = factory.createRGBColor(255, 0, 0);
                    if (getShowDistribution().getValue()) {
                        fillColor = factory.getGray();
                    } else {
                        fillColor = null;
                    }
                    labelColor = null;
            }
            if (fillColor != null) {
                graphics.setColor(fillColor);
                graphics.fillShape(shape);
            }
            if (outlineColor != null) {
                graphics.setColor(outlineColor);
                graphics.drawShape(shape);
            }

            // Selection
            final double selectedCount = getSelectedCount(bin);
            if (selectedCount > 0) {
                final CumulativeShape selectedShape = getCumulativeShape(i, selectedCount, null);
                graphics.setColor(getColorTheme().getValue().getSelection());
                graphics.fillShape(selectedShape.getShape());
            }

            // The line joins the running-sum points of this bin and the previous one, each scaled
            // to the full bar length. With a total of 200 and 199 pixels, sums of 50 and 80 run
            // from x 49.75 to x 79.6, truncated to 49 and 79.
            if (getShowCumulative().getValue()) {
                if (previous != null) {
                    graphics.setColor(getColorTheme().getValue().getVisiblePalette().getColor(0.75));
                    final double maxCount = getSum();
                    final int fullX = getOrientation().getValue() == Orientation.Horizontal ? FilterIDrawing.this.width - 1 : FilterIDrawing.this.height - 1;
                    final double x1 = Math.max(1, fullX * previous.getSum() / maxCount);
                    final double x2 = Math.max(1, fullX * cumulativeShape.getSum() / maxCount);
                    graphics.drawLine((int) x1, (int) previous.getShape().getCenterY(), (int) x2, (int) shape.getCenterY());
                }
            }

            if (labelColor != null) {
                graphics.setColor(labelColor);
                final String text;
                if (format != null) {
                    text = bin != null ? format.formatHtml(bin, true) : getNullLabel().getValue();
                } else {
                    text = bin != null ? bin.toString() : getNullLabel().getValue();
                }
                // Labels are drawn only when the bar is at least as tall as the text, except for
                // the hovered bin, whose label is always drawn.
                if (shape.getHeight() >= getTextHeight(graphics) || (probing.isActive() && probing.isSelected(bin))) {
                    graphics.drawString(text, 2, (float) (shape.getY() + shape.getHeight() / 2));
                }
            }

            return cumulativeShape;
        }

        /**
         * Lays out bin i as a rectangle across the bin axis. With fullY 300 and 10 bins, bin 2
         * spans y 60 to 90 and is 28 tall after the 2 pixel gap, while the last bin gets no gap.
         * Bar length is fullX*count/max, for example 199*25/100 = 49.75, or the full length when
         * ShowDistribution is off. Both size and length are at least 1 pixel. The returned sum
         * adds count to the previous shape's sum.
         */
        private CumulativeShape getCumulativeShape(int i, double count, CumulativeShape previous) {
            final int fullY = getOrientation().getValue() == Orientation.Horizontal ? FilterIDrawing.this.height - 1 : FilterIDrawing.this.width - 1;
            final float y1 = i * (float) fullY / getBins().size();
            final float y2 = (i + 1) * (float) fullY / getBins().size();

            final double width;
            final int fullX = getOrientation().getValue() == Orientation.Horizontal ? FilterIDrawing.this.width - 1 : FilterIDrawing.this.height - 1;
            if (getShowDistribution().getValue()) {
                // The unqualified call resolves to this class's getMax, which returns the same
                // scale as the outer one rounded to float precision.
                final double maxCount = getMax();
                width = Math.max(1, fullX * count / maxCount);
            } else {
                width = Math.max(1, fullX);
            }

            final float height = Math.max(1f, y2 - y1 - ((i < getBins().size() - 1) ? getGapSize().getValue() : 0));
            return new CumulativeShape(new Rectangle2D.Double(0, y1, width, height), previous != null ? previous.getSum() + count : count);
        }

        /**
         * Denominator for the cumulative line: the total of active counts when proportional,
         * otherwise the total of all counts. The result is rounded to float precision.
         */
        private double getSum() {
            if (group != null) {
                if (getProportional().getValue()) {
                    return (float) group.getActiveSumValue();
                }
                return (float) group.getSumValue();
            }

            if (getProportional().getValue()) {
                return (float) dimension.getSumActiveDensity();
            }
            return (float) dimension.getSumDensity();
        }

        private double getMax() {
            if (group != null) {
                if (getProportional().getValue()) {
                    return (float) group.getActiveMaxValue();
                }
                return (float) group.getMaxValue();
            }

            if (getProportional().getValue()) {
                return (float) dimension.getMaxActiveDensity();
            }
            return (float) dimension.getMaxDensity();
        }
    }

    /**
     * Pairs a bin's bar rectangle with the running total of counts up to and including that bin.
     * It is used to draw the cumulative line.
     */
    private final static class CumulativeShape {
        private final Rectangle2D.Double shape;
        private final double sum;

        public CumulativeShape(Rectangle2D.Double shape, double sum) {
            this.shape = shape;
            this.sum = sum;
        }

        public final Rectangle2D.Double getShape() {
            return shape;
        }

        public final double getSum() {
            return sum;
        }
    }
}
