/*
 * Tests the insertion-ordered concurrent set. The first test checks that duplicates are rejected,
 * that removal reports whether anything changed, and that a removed and re-added element moves to
 * the end. The second test races eight threads adding the same numbers and checks that each number
 * is stored only once.
 */
package com.daltevex.common.collection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CyclicBarrier;

import org.junit.jupiter.api.Test;

class ConcurrentLinkedHashSetTest {

    @Test
    void keepsInsertionOrderAndRejectsDuplicates() {
        Set<String> set = PluggableCollectionFactory.getInstance().concurrentLinkedHashSet();
        assertTrue(set.addAll(Arrays.asList("c", "a", "b")));
        assertFalse(set.add("a"));
        assertTrue(set.remove("c"));
        assertFalse(set.remove("c"));
        set.add("c");
        assertTrue(set.retainAll(Arrays.asList("a", "c")));

        // Trace: c, a, b; removing c leaves a, b; adding c again appends it, giving a, b, c;
        // retainAll then drops b, leaving a, c.
        assertEquals(Arrays.asList("a", "c"), new ArrayList<>(set));
        assertEquals(2, set.size());
    }

    @Test
    void concurrentAddsOfTheSameElementsAddEachOnce() throws Exception {
        Set<Integer> set = new ConcurrentLinkedHashSet<>();
        // The barrier releases all eight threads together, so their adds of the same values
        // overlap instead of running one after another.
        CyclicBarrier start = new CyclicBarrier(8);
        List<Thread> threads = new ArrayList<>();
        for (int t = 0; t < 8; t++) {
            Thread thread = new Thread(() -> {
                try {
                    start.await();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                for (int i = 0; i < 2000; i++) {
                    set.add(i);
                }
            });
            threads.add(thread);
            thread.start();
        }
        for (Thread thread : threads) {
            thread.join();
        }

        // Eight threads each added 0 to 1999, so any duplicate entry would push the size above
        // 2000 or show up as a repeated array element.
        assertEquals(2000, set.size());
        assertEquals(2000, new HashSet<>(Arrays.asList(set.toArray())).size());
    }
}
