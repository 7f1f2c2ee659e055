package com.daltevex.common.selection;

/**
 * AbstractSelectionEvent provides a common base class for implementing SelectionEvent.
 */
public abstract class AbstractSelectionEvent<E> implements SelectionEvent<E> {
}
