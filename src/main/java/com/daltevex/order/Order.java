package com.daltevex.order;

/**
 * An ordered sequence of elements that reports its changes to listeners.
 *
 * @param <E> the element type
 */
public interface Order<E> extends Iterable<E> {

    /**
     * indexOf reports -1 for a missing element, so positions here are non-negative.
     */
    E get(int index);

    int size();

    /**
     * Returns -1 for an element that is not in the order.
     */
    int indexOf(E e);

    /**
     * Returns null for the first element and for an element that is not in the order.
     */
    E previous(E e);

    /**
     * Returns null for the last element and for an element that is not in the order.
     */
    E next(E e);

    void addOrderListener(OrderListener<E> listener);

    /**
     * The order holds the listener only weakly, so the caller must keep it reachable.
     */
    void addWeakOrderListener(OrderListener<E> listener);

    void removeOrderListener(OrderListener<E> listener);
}
