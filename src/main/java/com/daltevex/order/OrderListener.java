package com.daltevex.order;

/**
 * A listener for changes of an {@link Order}.
 */
public interface OrderListener<E> {

    /**
     * The elements changed places; the event may be null.
     */
    void orderChanged(OrderEvent<E> event);

    /**
     * Like the other callbacks, the event names the elements through getAffected.
     */
    void orderVisibility(OrderEvent<E> event);

    void orderAdded(OrderEvent<E> event);

    void orderRemoved(OrderEvent<E> event);
}
