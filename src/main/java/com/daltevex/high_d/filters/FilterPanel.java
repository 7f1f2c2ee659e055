package com.daltevex.high_d.filters;

import javax.swing.JPanel;

/**
 * Base class for Filter panels
 */
public abstract class FilterPanel extends JPanel {

    /**
     * Initialization
     */
    public FilterPanel() {
        super();
    }

    /**
     * Apply filters on Object
     *
     * @param rawData Data Object
     * @return true if object passes the filters, false otherwise
     */
    public abstract Boolean applyFilters(Object rawData);

    /**
     * Reset filter panel
     */
    public abstract void reset();

}
