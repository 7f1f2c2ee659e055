/*
 * Creates and caches one axis model per column. It chooses the model's kind from the column's
 * class and hands every model the same data frames, probing, selection and filter. Models are
 * built lazily on the first request and reused afterwards.
 */
package com.daltevex.high_d.axis;

import com.daltevex.common.selection.Selection;
import com.daltevex.common.selection.SingleSelection;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.MutableFilter;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.subset.SubsetDataFrame;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AxisFactory<R, C> {

    /**
     * Keyed by column through equals and hashCode, and holds only models that were created.
     */
    private final Map<C, AxisModel<R, C>> axisModels;

    private final CPFactory factory;

    private final DataFrame<R, C, ?> dataFrame;
    private final SubsetDataFrame<R, C, ?> subsetDataFrame;
    private final DataFrame<?, C, ?> annotationDataFrame;
    private final SingleSelection<R> probing;
    private final Selection<R> selection;
    private final MutableFilter<R> filter;

    public AxisFactory(final CPFactory factory,
                       final DataFrame<R, C, ?> dataFrame,
                       final SubsetDataFrame<R, C, ?> subsetDataFrame,
                       final DataFrame<?, C, ?> annotationDataFrame,
                       final SingleSelection<R> probing,
                       final Selection<R> selection,
                       final MutableFilter<R> filter) {
        this.factory = factory;
        this.dataFrame = dataFrame;
        this.subsetDataFrame = subsetDataFrame;
        this.annotationDataFrame = annotationDataFrame;
        this.probing = probing;
        this.selection = selection;
        this.filter = filter;

        this.axisModels = new HashMap<C, AxisModel<R, C>>();
    }

    /**
     * The order of the tests matters: numeric first, then Date, then Comparable, then generic.
     * java.util.Date implements Comparable, so a Comparable test placed first could send date
     * columns to the categorical model.
     */
    public AxisModel getAxisModel(final C column) {
        if (!axisModels.containsKey(column)) {
            final AbstractAxisModel<R, C> model;
            if (dataFrame.getColumnIndex().contains(column)) {
                final Class type = dataFrame.getColumnClass(column);
                if (factory.isNumericType(type)) {
                    model = new DefaultAxisModel<R, C>(dataFrame, annotationDataFrame, subsetDataFrame, column, probing, selection, filter);
                } else if (factory.isAssignableFrom(Date.class, type)) {
                    model = new DateAxisModel<R, C>(factory, dataFrame, annotationDataFrame, subsetDataFrame, column, probing, selection, filter);
                } else if (factory.isAssignableFrom(Comparable.class, type)) {
                    model = new CategoricalAxisModel<R, C>(dataFrame, annotationDataFrame, subsetDataFrame, column, probing, selection, filter);
                } else {
                    model = new GenericAxisModel<R, C>(dataFrame, annotationDataFrame, subsetDataFrame, column, probing, selection, filter);
                }
            } else {
                // An unknown column is reported on stderr and yields null without caching, so each
                // later request for it checks and reports again.
                System.err.println("Cannot find column name " + column);
                model = null;
            }

            if (model != null) {
                axisModels.put(column, model);
                return model;
            } else {
                return null;
            }
        } else {
            return axisModels.get(column);
        }
    }

}
