package com.daltevex.persistence;

/**
 * A named value of an {@link Element}.
 */
public interface Attribute {

    /**
     * This is the key that Element.getAttribute(String) looks attributes up by.
     */
    String getQualifiedName();

    String getValue();
}
