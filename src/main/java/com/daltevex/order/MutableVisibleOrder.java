package com.daltevex.order;

import java.util.Comparator;
import java.util.List;

/**
 * An order of all elements, some of them hidden; the {@link Order} methods see the visible ones
 * only, in the same relative order as in the whole.
 *
 * @param <E> the element type
 */
public interface MutableVisibleOrder<E> extends Order<E> {

    /**
     * Counts hidden elements too; for c, x, a, b with x hidden it is 4, against 3 visible.
     */
    int sizeAll();

    /**
     * Indexes the whole order, hidden elements included; after sorting c, x, a, b with x hidden,
     * getAll(1) is x.
     */
    E getAll(int index);

    Iterable<E> iterableAll();

    void moveToFirst(E e);

    /**
     * Swaps the element with the visible element before it.
     */
    void moveToPrevious(E e, boolean onlyVisible);

    /**
     * Swaps the element with the visible element after it.
     */
    void moveToNext(E e, boolean onlyVisible);

    /**
     * Puts the visible elements into the given order; hidden ones keep their places.
     */
    void setOrder(List<E> order);

    /**
     * Sorts the visible elements; hidden ones keep their places.
     */
    void sort(Comparator<E> comparator);

    void add(E e);

    void remove(E e);

    void setVisible(E e, boolean visible);

    void show(Iterable<E> es);

    void hide(Iterable<E> es);

    void show(E... es);

    void hide(E... es);

    boolean isVisible(E e);
}
