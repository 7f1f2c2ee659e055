package com.daltevex.order;

import java.util.Collections;

/**
 * Names the elements of an order that a change affected.
 */
public class OrderEvent<E> {

    private final Order<E> model;
    private final Iterable<E> affected;

    /**
     * singletonList accepts null, so getAffected yields exactly this one element, even a null one.
     */
    public OrderEvent(Order<E> model, E affected) {
        this(model, Collections.singletonList(affected));
    }

    /**
     * Stores the iterable as given, without copying.
     */
    public OrderEvent(Order<E> model, Iterable<E> affected) {
        this.model = model;
        this.affected = affected;
    }

    public Order<E> getModel() {
        return model;
    }

    /**
     * Changes made later to the iterable passed in show through every reader of this event.
     */
    public Iterable<E> getAffected() {
        return affected;
    }
}
