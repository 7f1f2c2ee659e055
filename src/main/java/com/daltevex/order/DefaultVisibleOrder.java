/*
 * Keeps two lists over the same elements: all, every element in full order, and visible, those
 * currently shown. Index queries, previous, next and iteration read visible, while sizeAll, getAll
 * and iterableAll read all. Moves and sort rearrange both lists together and leave hidden elements
 * in their slots of all. A re-shown element is inserted in visible after the nearest earlier shown
 * element of all. Changes are reported through the notify methods of AbstractOrder.
 */
package com.daltevex.order;

import com.daltevex.common.collection.PluggableCollectionFactory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DefaultVisibleOrder<E> extends AbstractOrder<E> implements MutableVisibleOrder<E> {

    /**
     * Hidden elements are included here, and the order of this list decides where a re-shown
     * element lands in visible.
     */
    private final List<E> all = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();
    /**
     * Indices from get, indexOf, previous and next are positions in this list, not in all.
     */
    private final List<E> visible = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();

    /**
     * Everything starts visible, in argument order, and null is rejected only when assertions are
     * enabled.
     */
    public DefaultVisibleOrder(E... o) {
        for(E t : o) {
            assert t != null;
            all.add(t);
            visible.add(t);
        }
    }

    @Override
    public E get(int index) {
        return visible.get(index);
    }

    @Override
    public int size() {
        return visible.size();
    }

    @Override
    public int indexOf(E e) {
        return visible.indexOf(e);
    }

    @Override
    public E previous(E e) {
        final int index = visible.indexOf(e);
        // Index 0 (the first element) and -1 (an element that is not visible) both yield null.
        return index > 0 ? visible.get(index - 1) : null;
    }

    @Override
    public E next(E e) {
        // An element that is not visible has index -1 and, like the last one, has no next.
        final int index = visible.indexOf(e);
        return index >= 0 && index < (visible.size() - 1) ? visible.get(index + 1) : null;
    }

    @Override
    public Iterator<E> iterator() {
        return visible.iterator();
    }

    @Override
    public int sizeAll() {
        return all.size();
    }

    @Override
    public E getAll(int index) {
        return all.get(index);
    }

    @Override
    public Iterable<E> iterableAll() {
        return all;
    }

    @Override
    public void moveToFirst(E e) {
        // Each step swaps with the previous visible element in both lists, so the loop ends once
        // the element heads the visible list. It may still sit behind hidden elements in all.
        while (indexOf(e) > 0) {
            moveToPrevious(e, false);
        }
    }

    @Override
    public void moveToPrevious(E e, boolean onlyVisible) {
        // Hidden elements and the first visible one are left alone with no event, and onlyVisible
        // set to true throws only when a move would otherwise happen.
        if (visible.contains(e)) {
            final int index = indexOf(e);
            if (index > 0) {
                if (onlyVisible) {
                    throw new UnsupportedOperationException();
                }
                // This swaps with the previous visible element in all too, stepping over hidden
                // ones. Both indexOf calls run before the swap, so both see the original position.
                swap(all, all.indexOf(visible.get(index - 1)), all.indexOf(e));
                // Example: with all [A,h,B] and visible [A,B], moving B gives all [B,h,A] and
                // visible [B,A].
                swap(visible, index - 1, index);
                notifyOrderChanged(null);
            }
        }
    }

    @Override
    public void moveToNext(E e, boolean onlyVisible) {
        if (visible.contains(e)) {
            final int index = indexOf(e);
            // Mirrors moveToPrevious, so the last visible element and hidden ones stay put.
            if (index < visible.size() - 1) {
                if (onlyVisible) {
                    throw new UnsupportedOperationException();
                }
                swap(all, all.indexOf(visible.get(index + 1)), all.indexOf(e));
                swap(visible, index + 1, index);
                notifyOrderChanged(null);
            }
        }
    }

    @Override
    public void setOrder(List<E> order) {
        // order must hold exactly the visible elements, newly arranged, because visible is
        // overwritten slot by slot.
        for (int i = 0; i < order.size(); i++) {
            E e = order.get(i);
            visible.set(i, e);
        }

        // The slots of all that hold visible elements are refilled from order in turn, so hidden
        // ones stay put. Example: all [A,h,B,C] with order [C,A,B] gives all [C,h,A,B].
        int index = 0;
        for (int i = 0; i < all.size(); i++) {
            if (isVisible(all.get(i))) {
                all.set(i, order.get(index));
                index++;
            }
        }

        notifyOrderChanged(null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void sort(Comparator<E> comparator) {
        // Sorting a copy and passing it to setOrder updates both lists, and List.sort is stable,
        // so equal elements keep their visible order.
        final List<E> order = new ArrayList<E>(visible);
        order.sort(comparator);
        setOrder(order);
    }

    /**
     * Sets all elements and the visible elements. The given iterables will be copied into this order.
     *
     * @param all The all elements.
     * @param visible The visible elements.
     */
    public void set(Iterable<E> all, Iterable<E> visible) {
        // Both iterables are copied before anything is cleared, so passing this order or
        // iterableAll() back in still works.
        final List<E> newAll = new ArrayList<E>();
        final List<E> newVisible = new ArrayList<E>();
        for (E e : all) {
            newAll.add(e);
        }
        for (E e : visible) {
            newVisible.add(e);
        }

        this.all.clear();
        this.all.addAll(newAll);

        this.visible.clear();
        this.visible.addAll(newVisible);

        notifyOrderChanged(new OrderEvent<E>(this, visible));
    }

    @Override
    public void add(E e) {
        // These are asserts only, so with assertions off a duplicate is appended again.
        assert e != null;
        assert !visible.contains(e) : e + " is already present";

        visible.add(e);
        all.add(e);
        notifyOrderAdded(new OrderEvent<E>(this, e));
    }

    @Override
    public void remove(E e) {
        assert all.contains(e) : e + " is not present";

        // Removing a hidden element leaves visible unchanged.
        visible.remove(e);
        all.remove(e);
        notifyOrderRemoved(new OrderEvent<E>(this, e));
    }

    @Override
    public void setVisible(E e, boolean visibility) {
        if (visibility) {
            if (!visible.contains(e)) {
                // The element goes after the nearest earlier element of all that is visible, or at
                // the head if there is none. An event fires only on an actual change.
                final E previousVisibleElement = previousVisible(e);
                if (previousVisibleElement != null) {
                    visible.add(visible.indexOf(previousVisibleElement) + 1, e);
                } else {
                    visible.add(0, e);
                }
                notifyOrderVisibility(new OrderEvent<E>(this, e));
            }
        } else {
            if (visible.contains(e)) {
                visible.remove(e);
                notifyOrderVisibility(new OrderEvent<E>(this, e));
            }
        }
    }

    @Override
    public void show(Iterable<E> es) {
        // Elements shown earlier in the loop count as visible for later ones. Example: with all
        // [A,h1,h2,B] and visible [A,B], show(h2,h1) puts h2 after A, then h1 after A too, giving
        // [A,h1,h2,B]. One event lists just the changed elements.
        List<E> list = new ArrayList<E>();
        for (E e : es) {
            if (!visible.contains(e)) {
                final E previousVisibleElement = previousVisible(e);
                if (previousVisibleElement != null) {
                    visible.add(visible.indexOf(previousVisibleElement) + 1, e);
                } else {
                    visible.add(0, e);
                }
                list.add(e);
            }
        }
        if (list.size() > 0) {
            notifyOrderVisibility(new OrderEvent<E>(this, list));
        }
    }

    @Override
    public void hide(Iterable<E> es) {
        // One event lists only the elements actually hidden, and none fires if there were none.
        List<E> list = new ArrayList<E>();
        for (E e : es) {
            if (visible.contains(e)) {
                visible.remove(e);
                list.add(e);
            }
        }
        if (list.size() > 0) {
            notifyOrderVisibility(new OrderEvent<E>(this, list));
        }
    }

    @Override
    public void show(E... es) {
        // Works the same as the Iterable variant of show.
        List<E> list = new ArrayList<E>();
        for (E e : es) {
            if (!visible.contains(e)) {
                final E previousVisibleElement = previousVisible(e);
                if (previousVisibleElement != null) {
                    visible.add(visible.indexOf(previousVisibleElement) + 1, e);
                } else {
                    visible.add(0, e);
                }
                list.add(e);
            }
        }
        if (list.size() > 0) {
            notifyOrderVisibility(new OrderEvent<E>(this, list));
        }
    }

    @Override
    public void hide(E... es) {
        // Works the same as the Iterable variant of hide.
        List<E> list = new ArrayList<E>();
        for (E e : es) {
            if (visible.contains(e)) {
                visible.remove(e);
                list.add(e);
            }
        }
        if (list.size() > 0) {
            notifyOrderVisibility(new OrderEvent<E>(this, list));
        }
    }

    @Override
    public boolean isVisible(E e) {
        return visible.contains(e);
    }

    /**
     * Walks all backward from just before e and returns null when e is first, has no visible
     * predecessor, or is absent from all, where indexOf gives -1 and the loop would start at -2.
     */
    private E previousVisible(E e) {
        int index = all.indexOf(e);
        index = index - 1;
        while (index >= 0) {
            if (isVisible(all.get(index))) {
                return all.get(index);
            }
            index = index - 1;
        }
        return null;
    }

    /**
     * The raw List lets one helper serve both lists, and equal indices leave the list unchanged.
     */
    private static void swap(List l, int i, int j) {
        final Object o = l.get(i);
        l.set(i, l.get(j));
        l.set(j, o);
    }

    @Override
    public String toString() {
        // Prints visible and then all, each joined by commas.
        String v = "";
        boolean first = true;
        for (E e : visible) {
            if (!first) {
                v += ",";
            } else {
                first = false;
            }
            v += e.toString();
        }
        String a = "";
        first = true;
        for (E e : all) {
            if (!first) {
                a += ",";
            } else {
                first = false;
            }
            a += e.toString();
        }
        return "DefaultVisibleOrder{" +
                "visible=" + v +
                ",all=" + a + "}";
    }
}
