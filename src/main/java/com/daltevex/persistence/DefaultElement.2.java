package com.daltevex.persistence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Default implementation of <code>Element</code>.
 */
public class DefaultElement implements Element {

    private final String localName;
    private final DefaultElements childElements;
    private final List<Attribute> attributes;
    private final Map<String, Attribute> attributesByName;

    /**
     * Constructs a <code>DefaultElement</code> with the given name.
     *
     * @param localName the name for this element.
     */
    public DefaultElement(String localName) {
        childElements = new DefaultElements();
        this.attributes = new ArrayList<Attribute>();
        this.attributesByName = new HashMap<String, Attribute>();

        this.localName = localName;
    }

    public String getLocalName() {
        return localName;
    }

    public int getAttributeCount() {
        return attributes.size();
    }

    public Attribute getAttribute(int n) {
        // Indexes follow the order attributes were added.
        return attributes.get(n);
    }

    /**
     * Lookup is by qualified name, the key addAttribute stores under.
     */
    public Attribute getAttribute(String key) {
        return attributesByName.get(key);
    }

    public Elements getChildElements() {
        return childElements;
    }

    public String getAttributeValue(String key) {
        // The key must name an existing attribute; otherwise getAttribute returns null and this
        // throws NullPointerException.
        return getAttribute(key).getValue();
    }

    public void addAttribute(Attribute attribute) {
        attributes.add(attribute);
        // With assertions off, a repeated qualified name is kept twice in the list while the map
        // holds only the last one added.
        assert !attributesByName.containsKey(attribute.getQualifiedName()) : "Duplicate attribute " + attribute.getQualifiedName();
        attributesByName.put(attribute.getQualifiedName(), attribute);
    }

    public void appendChild(Element anotherElement) {
        childElements.appendChild(anotherElement);
    }
}
