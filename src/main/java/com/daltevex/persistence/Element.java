package com.daltevex.persistence;

/**
 * A node of a persisted document: a name, attributes and child elements.
 */
public interface Element {

    String getLocalName();

    int getAttributeCount();

    Attribute getAttribute(int index);

    /**
     * Looks up by qualified name and returns an Attribute; getAttributeValue returns only the
     * value.
     */
    Attribute getAttribute(String qualifiedName);

    /**
     * Throws NullPointerException when no attribute has this name.
     */
    String getAttributeValue(String name);

    void addAttribute(Attribute attribute);

    /**
     * The children come back in the order appendChild added them.
     */
    Elements getChildElements();

    void appendChild(Element element);
}
