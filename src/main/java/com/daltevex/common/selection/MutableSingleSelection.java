package com.daltevex.common.selection;

/**
 * A single selection that can be changed.
 *
 * @param <E> the element type
 */
public interface MutableSingleSelection<E> extends SingleSelection<E>, MutableSelection<E> {
}
