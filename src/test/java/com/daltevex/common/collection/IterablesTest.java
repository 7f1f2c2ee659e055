/*
 * Tests the lazy iterable views. Filtering, exclusion and conversion views are stacked on a source
 * list, and the results are copied into lists and typed arrays. Concatenation must skip empty
 * parts and be iterable more than once. The double iterable must filter, convert to primitives and
 * still box on next.
 */
package com.daltevex.common.collection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class IterablesTest {

    @Test
    void viewsFilterConvertAndCopyLazily() {
        List<String> source = Arrays.asList("a", null, "bb", "a", "ccc");
        // nonNull drops the null and exclude then drops both "a" entries, leaving bb and ccc; the
        // conversion maps these to lengths 2 and 3.
        Iterable<String> withoutA = Iterables.exclude(Iterables.nonNull(source), "a");
        Iterable<Integer> lengths = Iterables.convert(withoutA, String::length);

        assertEquals(Arrays.asList("bb", "ccc"), Iterables.makeList(withoutA));
        assertArrayEquals(new Integer[] {2, 3}, Iterables.makeTypedArray(lengths, Integer.class));
        assertEquals(Arrays.asList("a", "a"), Iterables.makeList(Iterables.conditional(source, v -> "a".equals(v))));
        // Without nonNull, exclude removes only the matching values and keeps the null in place.
        assertEquals(Arrays.asList(null, "bb", "ccc"), Iterables.makeList(Iterables.exclude(source, "a")));
        assertEquals(Arrays.asList(1, 2), Iterables.makeList(Iterables.forIntArray(1, 2)));
    }

    @Test
    void concatenationSkipsEmptyPartsAndCanBeIteratedAgain() {
        Iterable<Object> joined = Iterables.concatenate(Arrays.asList(), Iterables.forArray("a", "b"), Arrays.asList(), Arrays.asList("c"));

        assertEquals(Arrays.asList("a", "b", "c"), Iterables.makeList(joined));
        // Copying the same concatenation a second time gives the same list, so each iteration
        // starts again from the first part.
        assertEquals(Arrays.asList("a", "b", "c"), Iterables.makeList(joined));
        assertEquals(Arrays.asList(), Iterables.makeList(Iterables.concatenate()));
    }

    @Test
    void doubleIterableFiltersConvertsAndFillsAnArray() {
        // Only strings longer than one character pass, so "x" is dropped and the lengths 3 and 2
        // remain, in source order.
        DoubleIterable lengths = DoubleIterables.conditional(Arrays.asList("x", "yyy", "zz"), v -> v.length() > 1, String::length);

        assertArrayEquals(new double[] {3, 2}, DoubleIterables.toArray(lengths));
        DoubleIterator iterator = lengths.iterator();
        assertEquals(3.0, iterator.nextDouble());
        // The same iterator serves both nextDouble as a primitive and next as a boxed Double.
        assertEquals(Double.valueOf(2), iterator.next());
    }
}
