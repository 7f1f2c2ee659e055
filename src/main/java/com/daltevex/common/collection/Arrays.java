/*
 * Static helpers for object arrays: a bracketed string form and in-place filling by index.
 */
package com.daltevex.common.collection;

import java.util.Objects;
import java.util.function.IntFunction;

/**
 * Back-port of Java8's {@link java.util.Arrays}.
 * <p/>
 * <p/>
 * Added methods: <p>
 * {@link #setAll(Object[], IntFunction)}<br>
 * {@link #toString(Object[])}<br>
 */

public class Arrays {

    /**
     * Returns "null" for a null array and "[]" for an empty one. Otherwise each element goes
     * through String.valueOf, so {1, null} gives "[1, null]"; the loop has no condition and exits
     * once the last index is appended.
     */
    public static String toString(Object[] a) {
        if (a == null)
            return "null";
        int iMax = a.length - 1;
        if (iMax == -1)
            return "[]";

        StringBuilder b = new StringBuilder();
        b.append('[');
        for (int i = 0; ; i++) {
            b.append(String.valueOf(a[i]));
            if (i == iMax)
                return b.append(']').toString();
            b.append(", ");
        }
    }

    public static <T> T[] setAll(T[] array, IntFunction<? extends T> generator) {
        Objects.requireNonNull(generator);
        for (int i = 0; i < array.length; i++)
            array[i] = generator.apply(i);
        return array;
    }

}
