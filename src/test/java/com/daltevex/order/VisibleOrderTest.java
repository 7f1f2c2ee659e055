/*
 * Tests DefaultVisibleOrder, which keeps all elements in one order and a visible subset in the
 * same relative order. Every step is checked on both the visible iteration and iterableAll. The
 * listener's record shows which calls report a reorder and which report a visibility change, an
 * addition or a removal.
 */
package com.daltevex.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daltevex.common.collection.Iterables;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;

class VisibleOrderTest {

    private static void assertOrder(List<String> visible, List<String> all, DefaultVisibleOrder<String> order) {
        assertEquals(visible, Iterables.makeList(order));
        assertEquals(all, Iterables.makeList(order.iterableAll()));
    }

    @Test
    void movesSortsShowsAndHidesKeepingBothListsInStep() {
        DefaultVisibleOrder<String> order = new DefaultVisibleOrder<>("a", "h", "c", "d");
        List<String> events = new ArrayList<>();
        order.addOrderListener(new OrderListener<String>() {
            public void orderChanged(OrderEvent<String> e) {
                events.add("changed");
            }

            public void orderVisibility(OrderEvent<String> e) {
                events.add("visibility" + Iterables.makeList(e.getAffected()));
            }

            public void orderAdded(OrderEvent<String> e) {
                events.add("added" + Iterables.makeList(e.getAffected()));
            }

            public void orderRemoved(OrderEvent<String> e) {
                events.add("removed" + Iterables.makeList(e.getAffected()));
            }
        });

        // Hidden h has no neighbors, and the next element after a skips over it to c.
        order.hide("h");
        assertNull(order.next("h"));
        assertNull(order.previous("h"));
        assertEquals("c", order.next("a"));

        // Moving c before a changes the full list too, but the hidden h keeps its slot at index 1
        // while c and a swap around it.
        order.moveToPrevious("c", false);
        assertOrder(List.of("c", "a", "d"), List.of("c", "h", "a", "d"), order);
        order.moveToNext("c", false);
        assertOrder(List.of("a", "c", "d"), List.of("a", "h", "c", "d"), order);

        // A reverse sort likewise fills only the visible slots: d, c and a go into slots 0, 2 and
        // 3, and h stays at 1.
        order.sort(Comparator.reverseOrder());
        assertOrder(List.of("d", "c", "a"), List.of("d", "h", "c", "a"), order);
        // setOrder restores a, c, d around h. Showing h then makes both lists equal.
        order.setOrder(List.of("a", "c", "d"));
        order.show("h");
        assertOrder(List.of("a", "h", "c", "d"), List.of("a", "h", "c", "d"), order);

        // d moves to the front, e is appended, a is removed and c is hidden; each call reports its
        // own events.
        order.moveToFirst("d");
        order.add("e");
        order.remove("a");
        order.setVisible("c", false);
        assertOrder(List.of("d", "h", "e"), List.of("d", "h", "c", "e"), order);

        // Reorders report changed with no element list. Each move, the sort and setOrder give one
        // changed, while moving d to the front is expected to give three.
        assertEquals(List.of("visibility[h]", "changed", "changed", "changed", "changed", "visibility[h]",
                "changed", "changed", "changed", "added[e]", "removed[a]", "visibility[c]"), events);
    }
}
