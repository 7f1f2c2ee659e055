package com.daltevex.common.scale;

import java.util.function.Function;

/**
 * A scale: a mapping of values, such as log10, together with its inverse.
 */
public interface Transform {

    Function<Double, Double> getTransform();

    /**
     * Maps back what getTransform maps; for log10 it is 10 raised to the value.
     */
    Function<Double, Double> getInverse();
}
