/*
 * Draws one dimension's bins as a list of bars and turns mouse and keyboard input on them into
 * filter or row-selection changes. getValues builds the displayed bin list from the dimension, the
 * search text and the Sort and ShowFiltered properties, and caches it until a dimension change, a
 * property change or a new search clears it. Pointer positions are mapped to list indices through
 * computeIdealHeight; select then edits the dimension's exact filter or row selection, and probe
 * tracks the bin under the pointer. FilterIDrawing paints each visible bin with colours chosen
 * from getState and the colour theme, and relays dimension, filter and probing changes to its
 * drawing listeners so they repaint. Subclasses supply the component's pixel width and height.
 */
package com.daltevex.high_d.filters;

import com.daltevex.common.properties.EnumProperties;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.NullSingleSelection;
import com.daltevex.common.selection.SelectionEvent;
import com.daltevex.common.selection.SelectionListener;
import com.daltevex.common.selection.SingleSelectionEvent;
import com.daltevex.common.selection.SingleSelectionListener;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.format.CPFormat;
import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.IDrawingListener;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.molap.subset.DimensionEvent;
import com.daltevex.molap.subset.DimensionListener;
import com.daltevex.molap.subset.DistributionDimension;
import com.daltevex.molap.subset.Group;
import com.daltevex.molap.subset.Reducer;
import com.daltevex.palette.Palette;
import com.daltevex.utils.RandomAccessIterables;
import com.daltevex.utils.UniversalComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractBinnedFilterComponent<Component, Color, Format, Row, C, V, Bin> implements BinnedFilterComponent<Component, Color, Format> {

    /**
     * Every configurable setting lives here under a PropertyType key; any change to any of them
     * clears the cached bin list through propertiesListener.
     */
    protected final MutableProperties<PropertyType> properties = new EnumProperties<>(PropertyType.class);

    protected final CPColorFactory<Color> factory;

    protected final DistributionDimension<Row, V, Bin> dimension;

    protected final Group group;

    /**
     * Cached, ordered list of bins shown by the component; null means stale, and getValues
     * rebuilds it on the next call.
     */
    protected List<Bin> activeValues;

    /**
     * Case-insensitive substring that bins must contain to be listed; null disables the search.
     */
    protected String search = null;

    protected CPFormat format;

    /**
     * Pixel height of one line of label text, measured on the first label draw and reused
     * afterwards; a value of zero or less means not yet measured.
     */
    private double textHeight = -1;

    /**
     * Bin currently under the pointer, set by probe and cleared when the pointer leaves or rests
     * on an inactive bin; read by getState and the drawing to highlight it.
     */
    protected MutableSingleSelection<Bin> probing = new NullSingleSelection<>();

    /**
     * Group is only built when a reducer is given, and its presence switches the count and maximum
     * methods from dimension densities to group values.
     */
    public AbstractBinnedFilterComponent(final CPColorFactory<Color> factory, DistributionDimension<Row, V, Bin> dimension, Reducer<Row, Bin> reducer) {
        this.properties.createProperty(PropertyType.Orientation, Orientation.Vertical);
        this.properties.createProperty(PropertyType.MinItemSize, 18);
        this.properties.createProperty(PropertyType.MaxItemSize, 1000);
        this.properties.createProperty(PropertyType.GapSize, 2);
        this.properties.createProperty(PropertyType.Proportional, Boolean.FALSE);
        this.properties.createProperty(PropertyType.ShowFiltered, Boolean.TRUE);
        this.properties.createProperty(PropertyType.Sort, Boolean.FALSE);
        this.properties.createProperty(PropertyType.ShowAxis, Boolean.FALSE);
        this.properties.createProperty(PropertyType.Filterable, Boolean.TRUE);
        this.properties.createProperty(PropertyType.ShowCumulative, Boolean.FALSE);
        this.properties.createProperty(PropertyType.ShowDistribution, Boolean.TRUE);
        this.properties.createProperty(PropertyType.NullLabel, "(null)");
        this.properties.createProperty(PropertyType.InteractionMode, InteractionMode.Filter);
        this.factory = factory;
        this.dimension = dimension;
        this.group = (reducer != null ? dimension.getGroup(reducer) : null);
        this.properties.createProperty(PropertyType.ColorTheme, new LightColorTheme<>(factory));
        // Field initializers run before this body, so both listener fields are already set here;
        // the dimension holds its listener weakly, and the field keeps it reachable for as long as
        // this component lives.
        dimension.addWeakDimensionListener(dimensionListener);
        this.properties.addPropertiesListener(propertiesListener);
    }

    private final DimensionListener dimensionListener = new DimensionListener() {
        // Any change to the dimension can change which bins are active and their counts, so the
        // cached list is dropped and rebuilt on the next getValues call.
        public final void dimensionChanged(DimensionEvent dimensionEvent) {
            activeValues = null;
        }

        public final void selectedCountChanged() {
        }
    };

    private final PropertiesListener propertiesListener = new PropertiesListener() {
        // Any property change drops the cached list, including changes that do not affect ordering
        // or membership, which only costs a rebuild.
        public final void propertyChanged(Object source, PropertyEvent event) {
            activeValues = null;
        }
    };

    @Override
    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return properties.getProperty(PropertyType.ColorTheme);
    }

    @Override
    public void setColorTheme(final MutableProperty<ColorTheme<Color>> colorTheme) {
        properties.replaceProperty(PropertyType.ColorTheme, colorTheme);
    }

    @Override
    public DistributionDimension<Row, V, Bin> getDimension() {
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
    public void setShowFiltered(final MutableProperty<Boolean> showFiltered) {
        properties.replaceProperty(PropertyType.ShowFiltered, showFiltered);
    }

    @Override
    public MutableProperty<Boolean> getSort() {
        return properties.getProperty(PropertyType.Sort);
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

    public String getSearch() {
        return search;
    }

    /**
     * A changed search clears the cached list so the next getValues call applies it.
     */
    public void setSearch(final String search) {
        if (this.search != search) {
            this.search = search;
            activeValues = null;
        }
    }

    /**
     * Builds the list on demand: with ShowFiltered off only the dimension's active bins are
     * listed, otherwise all bins are. The search then keeps bins whose lower-cased text contains
     * the lower-cased search, dropping null bins. Finally bins are ordered either by descending
     * active count or by UniversalComparator.
     */
    protected List<Bin> getValues() {
        if (activeValues == null) {
            List<Bin> activeValues;
            if (!getShowFiltered().getValue()) {
                activeValues = RandomAccessIterables.toArrayList(dimension.getActiveBins());
            } else {
                activeValues = RandomAccessIterables.toArrayList(dimension.getBins());
            }

            if (search != null) {
                List<Bin> searchedValues = new ArrayList<>();
                // The search is lower-cased once here rather than for every bin.
                String search = (this.search != null ? this.search.toLowerCase() : null);
                for (Bin value : activeValues) {
                    String text = (value != null ? value.toString().toLowerCase() : null);
                    if ((text != null) && text.contains(search)) {
                        searchedValues.add(value);
                    }
                }
                activeValues = searchedValues;
            }
            if (getSort().getValue()) {
                // The comparator passes o2 before o1, so larger counts come first: counts a=5 and
                // b=9 order as b, a.
                Collections.sort(activeValues = new ArrayList<>(activeValues), new Comparator<Bin>() {
                    @Override
                    public final int compare(Bin o1, Bin o2) {
                        return Double.compare(getActiveCount(o2), getActiveCount(o1));
                    }
                });
            } else {
                Collections.sort(activeValues, new UniversalComparator());
            }
            // Stored only once complete, so a null cache always means a rebuild is pending.
            this.activeValues = activeValues;
        }

        return activeValues;
    }

    protected double getCount(final Bin value) {
        if (group != null) {
            throw new UnsupportedOperationException("Not yet implemented");
        } else {
            // Density of the bin from the dimension; the drawing paints it as the light background
            // bar when Proportional is off.
            return dimension.getDensity(value);
        }
    }

    /**
     * Length of a bin's main bar and the key for the Sort ordering: the group's aggregated value
     * when a group exists, otherwise the dimension's active density.
     */
    protected double getActiveCount(final Bin value) {
        if (group != null) {
            return group.getValue(value);
        } else {
            return dimension.getActiveDensity(value);
        }
    }

    /**
     * Density of the bin among selected rows; the drawing overlays a bar of this length in the
     * selection colour.
     */
    protected double getSelectedCount(final Bin value) {
        if (group != null) {
            throw new UnsupportedOperationException("Not yet implemented");
        } else {
            return dimension.getSelectionDensity(value);
        }
    }

    /**
     * Largest value that a bar can represent: with Proportional on it uses the active maximum, so
     * bars stretch to fill the width after filtering; otherwise the overall maximum.
     */
    protected double getMax() {
        if (group != null) {
            if (getProportional().getValue()) {
                return group.getActiveMaxValue();
            } else {
                return group.getMaxValue();
            }
        } else {
            if (getProportional().getValue()) {
                return dimension.getMaxActiveDensity();
            } else {
                return dimension.getMaxDensity();
            }
        }
    }

    /**
     * Length in pixels the list needs along the item axis: the bin count times the minimum item
     * size, grown to the available extent, then capped at the bin count times the maximum item
     * size, minus one trailing gap. With 10 bins, sizes 18 and 1000, gap 2 and an extent of 100:
     * min(9998, max(178, 100)) = 178. The long casts keep large bin counts from overflowing int.
     */
    protected long computeIdealHeight(final int actualWidth) {
        return Math.min(
                (long) getMaxItemSize().getValue() * getValues().size() - getGapSize().getValue(),
                Math.max((long) getMinItemSize().getValue() * getValues().size() - getGapSize().getValue(), actualWidth)
        );
    }

    protected AbstractCategoricalFilterComponent.State getState(final Bin value) {
        // A bin is available when no exact filter is active or the filter includes it; an
        // unavailable bin that still has active rows is shown as Selectable, and a bin with no
        // active rows is Inactive either way.
        boolean available = !(dimension.getFilterExact().isActive() && !dimension.getFilterExact().isSelected(value));

        if (available && dimension.getActiveDensity(value) > 0) {
            // Probing only changes the state of bins that have active rows; inactive bins never
            // show the probe highlight.
            if (probing.isActive() && probing.isSelected(value)) {
                if (dimension.getFilterExact().isSelected(value)) {
                    return AbstractCategoricalFilterComponent.State.ProbedSelected;
                } else {
                    return AbstractCategoricalFilterComponent.State.Probed;
                }
            } else {
                if (dimension.getFilterExact().isSelected(value)) {
                    return AbstractCategoricalFilterComponent.State.Selected;
                } else {
                    return AbstractCategoricalFilterComponent.State.Active;
                }
            }
        } else {
            if (dimension.getActiveDensity(value) > 0) {
                if (probing.isActive() && probing.isSelected(value)) {
                    return AbstractCategoricalFilterComponent.State.ProbedSelectable;
                } else {
                    return AbstractCategoricalFilterComponent.State.Selectable;
                }
            } else {
                return AbstractCategoricalFilterComponent.State.Inactive;
            }
        }
    }

    /**
     * Acts only when Filterable is on and the pointer is over a bin with active rows. Holding Alt
     * swaps the interaction mode: Selection and Toggle become Filter, and Filter becomes Selection
     * when the dimension has a row selection, otherwise Toggle. Selection mode replaces the row
     * selection with the bin's rows, or adds them when the menu shortcut key is held.
     */
    public void select(final CPCanvas.MouseEvent e, final boolean continuous) {
        if (getFilterable().getValue()) {
            // Horizontal orientation stacks items along y and vertical along x, so the coordinate
            // across the item axis is picked to match.
            int y = getOrientation().getValue() == Orientation.Horizontal ? e.getY() : e.getX();
            int index = getIndex(y);

            if (index >= 0 && index < getValues().size()) {
                Bin value = getValues().get(index);
                boolean active = dimension.getActiveDensity(value) > 0;
                if (active) {
                    final InteractionMode interactionMode;
                    if (e.isAltKeyDown()) {
                        final InteractionMode im = getInteractionMode().getValue();
                        switch (im) {
                            case Selection:
                                interactionMode = InteractionMode.Filter;
                                break;

                            case Toggle:
                                interactionMode = InteractionMode.Filter;
                                break;

                            case Filter:
                                interactionMode = (dimension.getSelection() != null ? InteractionMode.Selection : InteractionMode.Toggle);
                                break;

                            default:
                                interactionMode = im;
                        }
                    } else {
                        interactionMode = getInteractionMode().getValue();
                    }
                    if (interactionMode == InteractionMode.Selection) {
                        if (dimension.getSelection() != null) {
                            if (e.isMenuShortcutKeyDown()) {
                                dimension.getSelection().setSelectedIterableState(dimension.getRows(value), true);
                            } else {
                                dimension.getSelection().setSelectedIterable(dimension.getRows(value));
                            }
                        }
                    } else {
                        // A plain press on the only filtered value clears the filter; drags pass
                        // continuous as true and skip this, so dragging back over that value keeps
                        // it filtered.
                        if (!continuous && dimension.getFilterExact().isSelected(value) && dimension.getFilterExact().getSelectedCount() == 1) {
                            dimension.filterAll();
                        } else {
                            // Filter mode without the shortcut key, or Toggle mode with it,
                            // filters to exactly this one bin.
                            if ((interactionMode == InteractionMode.Filter && !e.isMenuShortcutKeyDown()) || (interactionMode == InteractionMode.Toggle && e.isMenuShortcutKeyDown())) {
                                dimension.filterExact(value);
                            } else {
                                // The remaining cases build a multi-value filter: Toggle mode
                                // without the shortcut key starts one on this bin, Filter mode
                                // with the shortcut key starts from every listed bin minus this
                                // one, and once a filter is active each press flips this bin's
                                // membership.
                                boolean firstSelectedOnly = !dimension.getFilterExact().isActive();
                                if (firstSelectedOnly) {
                                    if (interactionMode != InteractionMode.Filter) {
                                        dimension.filterExact(value);
                                    } else {
                                        dimension.getFilterExact().setSelectedIterable(getValues());
                                        dimension.getFilterExact().setSelectedState(value, false);
                                    }
                                } else {
                                    final boolean currentlySelected = dimension.getFilterExact().isSelected(value);
                                    dimension.getFilterExact().setSelectedState(value, !currentlySelected);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves a single-value filter to the neighbouring bin in the current list order, so it follows
     * the Sort and search settings.
     */
    protected class DefaultKeyListener implements CPCanvas.KeyListener {

        private final DistributionDimension<Row, V, Bin> dimension;

        public DefaultKeyListener(DistributionDimension<Row, V, Bin> dimension) {
            this.dimension = dimension;
        }

        public void keyTyped(CPCanvas.KeyEvent e) {
        }

        public void keyPressed(CPCanvas.KeyEvent e) {
            switch (e.getKeyCode()) {
                // Left arrow: move the filter to the previous value
                case 37:
                    // Runs only while exactly one value is filtered; with no active filter, left
                    // starts at the last bin and right at the first.
                    if (getFilterable().getValue() && dimension.getFilterExact().getSelectedCount() == 1) {
                        int next;
                        if (dimension.getFilterExact().isActive()) {
                            Bin first = dimension.getFilterExact().iterator().next();
                            // If the filtered value is not in the current list, indexOf gives -1,
                            // so left computes -2 and does nothing while right lands on the first
                            // bin.
                            int indexOf = getValues().indexOf(first);
                            next = indexOf - 1;
                        } else {
                            next = getValues().size() - 1;
                        }

                        // At the first bin there is no previous one, so the filter stays put.
                        if (next >= 0) {
                            dimension.getFilterExact().setSelected(getValues().get(next));
                        }
                    }
                    break;

                // Right arrow: move the filter to the next value
                case 39:
                    if (getFilterable().getValue() && dimension.getFilterExact().getSelectedCount() == 1) {
                        int next;
                        if (dimension.getFilterExact().isActive()) {
                            Bin first = dimension.getFilterExact().iterator().next();
                            int indexOf = getValues().indexOf(first);
                            next = indexOf + 1;
                        } else {
                            next = 0;
                        }
                        // At the last bin next equals the list size, so the filter stays put.
                        if (next < getValues().size()) {
                            dimension.getFilterExact().setSelected(getValues().get(next));
                        }
                    }
                    break;

            }
        }

        public void keyReleased(CPCanvas.KeyEvent e) {
        }
    }

    /**
     * Presses select without the continuous flag, entering the component starts probing, and
     * leaving clears the probe highlight.
     */
    public class DefaultMouseListener implements CPCanvas.MouseListener {
        public void mouseClicked(CPCanvas.MouseEvent e) {
        }

        public void mousePressed(CPCanvas.MouseEvent e) {
            select(e, false);
        }

        public void mouseReleased(CPCanvas.MouseEvent e) {
        }

        public void mouseEntered(CPCanvas.MouseEvent e) {
            probe(e, true);
        }

        public void mouseExited(CPCanvas.MouseEvent e) {
            probing.clearSelection();
        }
    }

    /**
     * Drags select with the continuous flag so a drag does not clear a sole filter value; plain
     * moves update the probe.
     */
    public class DefaultMouseMotionListener implements CPCanvas.MouseMotionListener {
        public void mouseDragged(CPCanvas.MouseEvent e) {
            select(e, true);
        }

        public void mouseMoved(CPCanvas.MouseEvent e) {
            probe(e, true);
        }
    }

    /**
     * Highlights the active bin under the pointer and clears the highlight over an inactive bin or
     * outside the list.
     */
    public void probe(final CPCanvas.MouseEvent e, final boolean continuous) {
        int y = getOrientation().getValue() == Orientation.Horizontal ? e.getY() : e.getX();
        int index = getIndex(y);
        if (index >= 0 && index < getValues().size()) {
            Bin value = getValues().get(index);
            boolean active = dimension.getActiveDensity(value) > 0;
            if (!active) {
                probing.clearSelection();
            } else {
                probing.setSelected(value);
            }
        } else {
            probing.clearSelection();
        }
    }

    /**
     * Maps a pointer coordinate to a list index by scaling it against the ideal length, using the
     * component's own size from getWidth or getHeight. With 10 bins and an ideal length of 178, a
     * coordinate of 50 gives 50*10/178 = 2. Results outside the list are filtered out by the
     * callers.
     */
    private int getIndex(final int y) {
        int height = getOrientation().getValue() == Orientation.Horizontal ? getHeight() : getWidth();
        long idealHeight = computeIdealHeight(height);
        return (int) (y * (long) getValues().size() / idealHeight);
    }

    /**
     * Paints the list into a graphics context and notifies registered drawing listeners when
     * anything it shows changes. Its width and height fields are set at the start of each draw
     * call and then read by its getIndex and getCumulativeShape, so those give meaningful results
     * only after draw has run.
     */
    protected class FilterIDrawing implements IDrawing {

        private int width;
        private int height;

        public FilterIDrawing() {
        }

        @Override
        public boolean isActive() {
            return true;
        }

        public void draw(IGraphics g, Point2D worldAnchor, double width, double height, Rectangle clipBounds) {

            this.width = (int) width;
            this.height = (int) height;

            // The background fill happens before any rotation, so it covers the whole area in
            // screen coordinates.
            CPColor<Color> background = getColorTheme().getValue().getBackground();
            if (background != null) {
                g.setColor(background);
                g.fillRectangle2D(new Rectangle2D.Double(0, 0, width, height));
            }

            g.setTextBaseline(IGraphics.TextBaseline.Middle);

            // The clip range is read in screen coordinates along the item axis, before the
            // rotation below, so it can be fed straight to getIndex.
            int clipY1 = getOrientation().getValue() == Orientation.Horizontal ? clipBounds.y : clipBounds.x;
            int clipY2 = getOrientation().getValue() == Orientation.Horizontal ? clipBounds.y + clipBounds.height : clipBounds.x + clipBounds.width;

            // The rotation turns the drawing's y axis onto the screen's x axis, so the same bar
            // layout code draws vertically oriented lists.
            if (getOrientation().getValue() == Orientation.Vertical) {
                g.translate(this.width / 2, this.height / 2);
                g.rotate(-Math.PI / 2);
                g.translate(-this.height / 2, -this.width / 2);
            }

            // Only bins overlapping the clip range are painted; the range is clamped to valid list
            // indices.
            final int start = Math.max(0, getIndex(clipY1));
            final int end = Math.min(getIndex(clipY2), getValues().size() - 1);

            CumulativeShape previous = null;

            // The cumulative line links each bin to the running sum of the bins before it, so the
            // sums of all bins above the clip range are rebuilt here without drawing them.
            if (getShowCumulative().getValue()) {
                for (int i = 0; i < start; i++) {
                    Bin value = getValues().get(i);
                    double count = getActiveCount(value);
                    previous = getCumulativeShape(i, count, previous);
                }
            }

            int probedIndex = -1;

            for (int i = start; i <= end; i++) {
                Bin value = getValues().get(i);
                previous = draw(g, i, value, previous);
                if (probing.isActive() && probing.isSelected(value)) {
                    probedIndex = i;
                }
            }

            // Draw probing last to have it above all other items
            if (probedIndex >= 0) {
                Bin value = getValues().get(probedIndex);
                // The probed bin is painted again on top with no previous shape, so no second
                // cumulative line is drawn for it.
                draw(g, probedIndex, value, null);
            }
        }

        /**
         * Same mapping as the outer getIndex, but it uses the size of the last draw instead of the
         * component's size.
         */
        private int getIndex(final int y) {
            int extent = getOrientation().getValue() == Orientation.Horizontal ? height : width;
            long idealHeight = computeIdealHeight(extent);
            return (int) (y * (long) getValues().size() / idealHeight);
        }

        /**
         * Each registered listener adds weakly held listeners to the dimension, filter and
         * probing. They are kept reachable in relays until the listener is removed, and are then
         * released and unregister themselves.
         */
        public void addIDrawingListener(final IDrawingListener listener) {
            final DimensionListener<Row> dimensionListener = new DimensionListener<Row>() {
                public final void dimensionChanged(DimensionEvent<Row> event) {
                    listener.iDrawingChanged();
                }

                public final void selectedCountChanged() {
                    listener.iDrawingChanged();
                }
            };
            dimension.addWeakDimensionListener(dimensionListener);
            final SelectionListener<Bin> selectionListener = new SelectionListener<Bin>() {
                public final void selectionChanged(SelectionEvent<Bin> event) {
                    listener.iDrawingChanged();
                }
            };
            dimension.getFilterExact().addWeakSelectionListener(selectionListener);

            final SingleSelectionListener<Bin> probingListener = new SingleSelectionListener<Bin>() {
                public final void selectionChanged(SingleSelectionEvent<Bin> event) {
                    listener.iDrawingChanged();
                }
            };
            probing.addWeakSingleSelectionListener(probingListener);
            // Registering the same listener again replaces its entry, so the earlier relays are no
            // longer held by the map and can be released.
            relays.put(listener, new Object[] {dimensionListener, selectionListener, probingListener});
        }

        /**
         * Strong references to each drawing listener's relays; the dimension, filter and probing
         * hold them only weakly.
         */
        private final Map<IDrawingListener, Object[]> relays = new HashMap<IDrawingListener, Object[]>();

        /**
         * Dropping the entry leaves the relays reachable only through weak references, so they can
         * be collected and stop notifying.
         */
        public void removeIDrawingListener(IDrawingListener listener) {
            relays.remove(listener);
        }

        /**
         * Paints one bin and returns its shape so the next bin can extend the cumulative sum.
         * Layers go, in order: the light background bar for the unfiltered count, the active bar
         * in state colours, the selected-count overlay, the cumulative line and the label. Passing
         * previous as null skips the line.
         */
        private CumulativeShape draw(IGraphics g, int index, Bin value, CumulativeShape previous) {

            // Unfiltered
            if (!getProportional().getValue()) {
                // This shape uses a null previous, so its sum never feeds the cumulative line.
                CumulativeShape unfilteredShape = getCumulativeShape(index, getCount(value), null);
                g.setColor(factory.createRGBColor(245, 245, 245));
                g.fillShape(unfilteredShape.getShape());
            }

            CumulativeShape cumulativeShape = getCumulativeShape(index, getActiveCount(value), previous);

            Rectangle2D.Double shape = cumulativeShape.getShape();
            CPColor outlineColor;
            CPColor fillColor;
            CPColor labelColor;

            // State picks three colours: fill and outline for the bar, and a label colour. With
            // ShowDistribution off, most states get no fill, except Selected and ProbedSelected,
            // which fall back to the theme's selection colour.
            AbstractCategoricalFilterComponent.State state = getState(value);
            Palette palette = getColorTheme().getValue().getPalette();
            {
                switch (state) {
                    case Active:
                        outlineColor = null;
                        fillColor = (getShowDistribution().getValue() ? palette.getColor(0.3) : null);
                        labelColor = palette.getColor(0.7);
                        break;

                    case Probed:
                        outlineColor = getColorTheme().getValue().getProbing();
                        fillColor = (getShowDistribution().getValue() ? palette.getColor(0.3) : null);
                        labelColor = getColorTheme().getValue().getProbing();
                        break;

                    case Selected:
                        outlineColor = palette.getColor(1);
                        fillColor = (getShowDistribution().getValue() ? palette.getColor(0.55) : getColorTheme().getValue().getSelection());
                        labelColor = palette.getColor(1);
                        break;

                    case ProbedSelected:
                        outlineColor = getColorTheme().getValue().getProbing();
                        fillColor = (getShowDistribution().getValue() ? palette.getColor(0.55) : getColorTheme().getValue().getSelection());
                        labelColor = getColorTheme().getValue().getProbing();
                        break;

                    case Selectable:
                        outlineColor = (getShowDistribution().getValue() ? palette.getColor(0.5) : null);
                        fillColor = (getShowDistribution().getValue() ? palette.getColor(0.1) : null);
                        labelColor = palette.getColor(0.3);
                        break;

                    case ProbedSelectable:
                        outlineColor = getColorTheme().getValue().getProbing();
                        fillColor = (getShowDistribution().getValue() ? palette.getColor(0.1) : null);
                        labelColor = palette.getColor(0.7);
                        break;

                    case Inactive:
                        outlineColor = null;
                        fillColor = (getShowDistribution().getValue() ? palette.getColor(0.05) : null);
                        labelColor = palette.getColor(0.2);
                        break;

                    default:
                        outlineColor = factory.createRGBColor(255, 0, 0);
                        fillColor = (getShowDistribution().getValue() ? factory.getGray() : null);
                        labelColor = null;
                }
            }

            if (fillColor != null) {
                g.setColor(fillColor);
                g.fillShape(shape);
            }
            if (outlineColor != null) {
                g.setColor(outlineColor);
                g.drawShape(shape);
            }

            double selectedCount = getSelectedCount(value);
            if (selectedCount > 0) {
                // The selected bar starts at the same edge as the active bar and is drawn after
                // it, so it covers the part of the active bar it overlaps.
                CumulativeShape selectedShape = getCumulativeShape(index, selectedCount, null);
                g.setColor(getColorTheme().getValue().getSelection());
                g.fillShape(selectedShape.getShape());
            }

            if (getShowCumulative().getValue()) {
                if (previous != null) {
                    g.setColor(getColorTheme().getValue().getVisiblePalette().getColor(0.75));
                    // Sums are scaled against the total from getSum, so the last bin's running sum
                    // reaches the far edge; each x is held at no less than one pixel.
                    final double maxCount = getSum();
                    int fullX = (getOrientation().getValue() == Orientation.Horizontal ? width - 1 : height - 1);

                    double x1 = Math.max(1, fullX * previous.getSum() / maxCount);
                    double x2 = Math.max(1, fullX * cumulativeShape.getSum() / maxCount);
                    // The line runs from the centre of the previous bin's bar to the centre of
                    // this one, at x positions given by their running sums.
                    g.drawLine((int) x1, (int) previous.getShape().getCenterY(), (int) x2, (int) shape.getCenterY());
                }
            }

            if (labelColor != null) {
                g.setColor(labelColor);
                // With a format the bin is rendered through formatHtml, otherwise through
                // toString; a null bin uses the NullLabel property in both cases.
                String text = format != null ? value != null ? format.formatHtml(value, true) : getNullLabel().getValue() : value != null ? value.toString() : getNullLabel().getValue();
                if (textHeight <= 0) {
                    textHeight = g.getStringBounds("Daltevex").getHeight();
                }
                // Labels are only drawn when the bar is at least one text line tall, unless the
                // bin is probed, which is always labelled.
                if (shape.getHeight() >= textHeight || (probing.isActive() && probing.isSelected(value))) {
                    g.drawString(text, 2f, (float) (shape.getY() + shape.getHeight() / 2));
                }
            }


            return cumulativeShape;
        }

        /**
         * Lays bins out evenly over the last drawn extent. With an extent of 101 (full length
         * 100), 4 bins and index 1: y1 = 25 and y2 = 50, and a gap of 2 leaves a height of 23; the
         * last bin subtracts no gap. Bar length is count over the maximum times the full width, at
         * least 1, or the full width when ShowDistribution is off. The returned sum is the
         * previous sum plus this count.
         */
        private CumulativeShape getCumulativeShape(final int index, final double count, CumulativeShape previous) {
            int fullY = getOrientation().getValue() == Orientation.Horizontal ? height - 1 : width - 1;
            final float y1 = (float) index * fullY / getValues().size();
            final float y2 = (float) (index + 1) * fullY / getValues().size();
            int fullX = getOrientation().getValue() == Orientation.Horizontal ? width - 1 : height - 1;
            final double width;
            if (getShowDistribution().getValue()) {
                double maxCount = getMax();
                width = Math.max(1, fullX * count / maxCount);
            } else {
                width = Math.max(1, fullX);
            }
            final float height = Math.max(1, y2 - y1 - (index < getValues().size() - 1 ? getGapSize().getValue() : 0));
            return new CumulativeShape(new Rectangle2D.Double(0, y1, width, height), previous != null ? previous.getSum() + count : count);
        }

        /**
         * Total used to scale the cumulative line, picked like the maximum from group or dimension
         * values and the Proportional setting, and narrowed to float precision.
         */
        private double getSum() {
            if (group != null) {
                if (getProportional().getValue()) {
                    return (float) group.getActiveSumValue();
                } else {
                    return (float) group.getSumValue();
                }
            } else {
                if (getProportional().getValue()) {
                    return (float) dimension.getSumActiveDensity();
                } else {
                    return (float) dimension.getSumDensity();
                }
            }
        }

        /**
         * Calls to getMax inside this class resolve to this method rather than the outer one; it
         * makes the same choice but narrows the value to float precision.
         */
        private double getMax() {
            if (group != null) {
                if (getProportional().getValue()) {
                    return (float) group.getActiveMaxValue();
                } else {
                    return (float) group.getMaxValue();
                }
            } else {
                if (getProportional().getValue()) {
                    return (float) dimension.getMaxActiveDensity();
                } else {
                    return (float) dimension.getMaxDensity();
                }
            }
        }
    }

    /**
     * Pairs a bin's bar rectangle with the running sum of counts up to and including that bin.
     */
    private static final class CumulativeShape {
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

    protected enum State {
        Active,
        Probed,
        Selected,
        ProbedSelected,
        Selectable,
        ProbedSelectable,
        Inactive
    }

    @Override
    public void setFormat(final CPFormat format) {
        this.format = format;
    }

    /**
     * Pixel size of the component; the outer getIndex reads these to map pointer positions.
     */
    public abstract int getWidth();

    public abstract int getHeight();
}
