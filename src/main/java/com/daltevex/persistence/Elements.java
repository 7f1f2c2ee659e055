package com.daltevex.persistence;

/**
 * The child elements of an {@link Element}, in the order they were appended.
 */
public interface Elements {

    int size();

    /**
     * Index 0 is the first appended child; the last is size() - 1.
     */
    Element get(int index);
}
