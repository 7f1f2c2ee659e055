/*
 * Represents a named element whose attributes are kept in insertion order and also indexed by
 * qualified name, with children held in a DefaultElements collection. addAttribute updates the
 * list and the map together, and appendChild delegates to the collection that getChildElements
 * returns.
 */
package com.daltevex.persistence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultElement implements Element {

    private final String localName;

    private final DefaultElements childElements = new DefaultElements();

    private final List<Attribute> attributes = new ArrayList<Attribute>();

    private final Map<String, Attribute> attributesByName = new HashMap<String, Attribute>();

    /**
     * Constructs a <code>DefaultElement</code> with the given name.
     *
     * @param localName the name for this element.
     */
    public DefaultElement(String localName) {
        this.localName = localName;
    }

    public String getLocalName() {
        return localName;
    }

    public int getAttributeCount() {
        return attributes.size();
    }

    public Attribute getAttribute(int index) {
        return attributes.get(index);
    }

    public Attribute getAttribute(String qualifiedName) {
        return attributesByName.get(qualifiedName);
    }

    public Elements getChildElements() {
        return childElements;
    }

    public String getAttributeValue(String name) {
        // Throws NullPointerException when no attribute has that qualified name, because the map
        // lookup returns null.
        return getAttribute(name).getValue();
    }

    public void addAttribute(Attribute attribute) {
        // The list is appended before the duplicate check, so with assertions off a repeated name
        // is kept twice in the list while the map holds only the later attribute.
        attributes.add(attribute);
        assert !attributesByName.containsKey(attribute.getQualifiedName()) : "Duplicate attribute " + attribute.getQualifiedName();
        attributesByName.put(attribute.getQualifiedName(), attribute);
    }

    public void appendChild(Element element) {
        childElements.appendChild(element);
    }
}
