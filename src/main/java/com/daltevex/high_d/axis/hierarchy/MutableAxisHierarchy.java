package com.daltevex.high_d.axis.hierarchy;

/**
 * @param <R> the type of the rows
 * @param <C> the type of the columns
 */
public interface MutableAxisHierarchy<R, C> extends AxisHierarchy<R, C> {
}
