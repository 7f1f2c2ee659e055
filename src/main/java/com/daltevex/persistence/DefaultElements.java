/*
 * Keeps child elements in an ArrayList, so size and get see them by position in the order
 * appendChild added them; a repeated or null element is kept like any other.
 */
package com.daltevex.persistence;

import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation of <code>Elements</code>, backed by a list.
 */
public class DefaultElements implements Elements {

    private final List<Element> elements = new ArrayList<Element>();

    public DefaultElements() {
    }

    public int size() {
        return elements.size();
    }

    public Element get(int index) {
        return elements.get(index);
    }

    public void appendChild(Element element) {
        elements.add(element);
    }
}
