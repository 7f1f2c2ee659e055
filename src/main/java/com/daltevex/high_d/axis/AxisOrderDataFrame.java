/*
 * Presents a data frame that keeps the wrapped frame's rows unchanged and rearranges its columns
 * to follow an Order of axis models, with one column per axis in the order's iteration order. A
 * ColumnOrderRecipe takes a snapshot of the order when it builds its column index. The frame stays
 * current only because a listener swaps in a fresh recipe whenever the order changes, gains or
 * loses an axis, or changes visibility.
 */
package com.daltevex.high_d.axis;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.ReMappedDataFrame;
import com.daltevex.molap.dataframe.ReMappedRecipe;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.order.Order;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Data frame whose columns follow the order of the axes.
 */
public class AxisOrderDataFrame<R, C, V> extends ReMappedDataFrame<R, C, V> {
    private final Order<AxisModel<R, C>> order;

    public AxisOrderDataFrame(DataFrame<R, C, V> dataFrame, Order<AxisModel<R, C>> order) {
        super(dataFrame, new ColumnOrderRecipe<R, C, V>(dataFrame, order));
        this.order = order;

        // Instance field initializers run before this constructor body, so orderListener is
        // already set here. Holding it in a field keeps it reachable for as long as this frame is.
        order.addWeakOrderListener(orderListener);
    }

    private final OrderListener<AxisModel<R, C>> orderListener = new OrderListener<AxisModel<R, C>>() {

        @Override
        public final void orderChanged(OrderEvent<AxisModel<R, C>> event) {
            // dataFrame is the superclass's field. Every event kind rebuilds the whole recipe in
            // the same way.
            setRecipe(new ColumnOrderRecipe<R, C, V>(dataFrame, order));
        }

        @Override
        public final void orderVisibility(OrderEvent<AxisModel<R, C>> event) {
            setRecipe(new ColumnOrderRecipe<R, C, V>(dataFrame, order));
        }

        @Override
        public final void orderAdded(OrderEvent<AxisModel<R, C>> event) {
            setRecipe(new ColumnOrderRecipe<R, C, V>(dataFrame, order));
        }

        @Override
        public final void orderRemoved(OrderEvent<AxisModel<R, C>> event) {
            setRecipe(new ColumnOrderRecipe<R, C, V>(dataFrame, order));
        }
    };

    private static final class ColumnOrderRecipe<R, C, V> implements ReMappedRecipe<R, C> {
        private final DataFrame<R, C, V> dataFrame;
        private final Order<AxisModel<R, C>> order;

        public ColumnOrderRecipe(DataFrame<R, C, V> dataFrame, Order<AxisModel<R, C>> order) {
            this.dataFrame = dataFrame;
            this.order = order;
        }

        public final UniqueIndex<R> buildRowIndex() {
            return dataFrame.getRowIndex();
        }

        public final UniqueIndex<C> buildColumnIndex() {
            List<C> columns = new ArrayList<C>();
            for (AxisModel<R, C> rs : order) {
                columns.add(rs.getColumn());
            }
            return new DefaultUniqueIndex<C>(columns, false);
        }
    }
}
