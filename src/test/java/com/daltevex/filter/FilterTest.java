/*
 * Exercises the filter classes through their listener events and queries. Each filtered element is
 * tagged with one or more locksmith objects and stays filtered while any of them still holds it.
 * Each change reaches listeners as one event carrying the newly filtered and newly unfiltered
 * sets. The file also covers an index filter that switches to an Index for membership, and a
 * coordinator that mirrors filtering between a String filter and an Integer filter through two
 * mapping functions.
 */
package com.daltevex.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.common.collection.Iterables;
import com.daltevex.common.index.Index;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class FilterTest {

    /** Records each event as its filtered and unfiltered sets. */
    private static <E> List<List<Set<E>>> record(Filter<E> filter) {
        // The sets are copied inside the listener, so each event is captured as it was when fired.
        // Sets also make the comparison ignore iteration order.
        List<List<Set<E>>> events = new ArrayList<>();
        filter.addFilterListener(e -> events.add(List.of(new HashSet<>(Iterables.makeList(e.getFiltered())),
                new HashSet<>(Iterables.makeList(e.getUnfiltered())))));
        return events;
    }

    @Test
    void elementsStayFilteredWhileAnyLocksmithHoldsThem() {
        SimpleFilter<String> filter = new SimpleFilter<>();
        List<List<Set<String>>> events = record(filter);

        filter.setFilteredIterable(List.of("a", "b"), true, "x");
        // a gains a second locksmith, y, before x lets go, so it stays filtered with no event, and
        // isFilteredBy then reports only the holders still present.
        filter.setFiltered("a", true, "y");
        filter.setFiltered("a", false, "x");
        assertTrue(filter.isFiltered("a"));
        assertFalse(filter.isFilteredBy("a", "x"));
        // Releasing y leaves a with no holders, which gives the second event, a unfiltered.
        filter.clearFilterBy("y");

        // After disabling, b is expected to appear as unfiltered. c, filtered while disabled,
        // appears in no event, and the filter ends inactive.
        filter.setEnabled(false);
        filter.setFiltered("c", true, "x");

        assertFalse(filter.isActive());
        assertEquals(List.of(
                List.of(Set.of("a", "b"), Set.of()),
                List.of(Set.of(), Set.of("a")),
                List.of(Set.of(), Set.of("b"))), events);
    }

    @Test
    void indexFilterReadsFromTheIndexOnceSet() {
        SimpleIndexFilter<String> filter = new SimpleIndexFilter<>();
        // a is filtered by x before any index exists, and the listener is attached only
        // afterwards, so setIndex is the only change recorded.
        filter.setFiltered("a", true, "x");
        assertTrue(filter.isFiltered("a"));
        List<List<Set<String>>> events = record(filter);

        Index<String> kept = e -> e.startsWith("k");
        // The two lists become the event's filtered and unfiltered sets, and the count becomes 1.
        // After this, z reads as filtered and keep, which the index accepts, as not filtered. a
        // still names x as its locksmith, so existing tags are expected to survive the switch.
        filter.setIndex(kept, List.of("z"), List.of("a"), 1);

        assertTrue(filter.isFiltered("z"));
        assertFalse(filter.isFiltered("keep"));
        assertEquals(1, filter.getFilteredCount());
        assertTrue(filter.isFilteredBy("a", "x"));
        assertEquals(List.of(List.of(Set.of("z"), Set.of("a"))), events);
    }

    @Test
    void coordinatorKeepsTwoFiltersInStepThroughItsMappings() {
        SimpleFilter<String> letters = new SimpleFilter<>();
        SimpleFilter<Integer> numbers = new SimpleFilter<>();
        // The anonymous coordinator maps a letter to its offset from 'a' and back, so a↔0, b↔1 and
        // c↔2. Constructing it is enough to link the two filters; the object itself is never kept.
        new AbstractFilterCoordinator<String, Integer>(letters, numbers) {
            public Integer a2b(String a) {
                return a.charAt(0) - 'a';
            }

            public String b2a(Integer b) {
                return String.valueOf((char) ('a' + b));
            }
        };

        // Filtering a and c for the user shows up in numbers as 0 and 2. There the locksmith is
        // the letters filter, not the user.
        letters.setFilteredIterable(List.of("a", "c"), true, "user");
        assertEquals(Set.of(0, 2), new HashSet<>(Iterables.makeList(numbers::iterator)));
        assertTrue(numbers.isFilteredBy(0, letters));

        // The link also works from numbers to letters: 1 maps to b, whose locksmith is the numbers
        // filter.
        numbers.setFiltered(1, true, "user");
        assertTrue(letters.isFilteredBy("b", numbers));

        // Unfiltering a for its user also releases 0 in numbers.
        letters.setFiltered("a", false, "user");
        assertFalse(numbers.isFiltered(0));
    }
}
