package com.daltevex.filter;

/**
 * AbstractFilterEvent provides a common base class for implementing FilterEvent.
 *
 */
public abstract class AbstractFilterEvent<E> implements FilterEvent<E> {
}
