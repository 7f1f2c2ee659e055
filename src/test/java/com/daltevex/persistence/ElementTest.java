/*
 * Builds a small element tree with DefaultElement. It checks that attributes and child elements
 * keep the order they were added in, and that they can be read back by index or, for attribute
 * values, by qualified name.
 */
package com.daltevex.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ElementTest {

    private static Attribute attribute(String name, String value) {
        // A minimal attribute with a fixed name and value, which is all that lookup by name needs.
        return new Attribute() {
            public String getQualifiedName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        };
    }

    @Test
    void elementTreeHoldsAttributesAndChildrenInOrder() {
        Element root = new DefaultElement("root");
        root.addAttribute(attribute("id", "1"));
        root.addAttribute(attribute("name", "top"));
        Element first = new DefaultElement("first");
        Element second = new DefaultElement("second");
        root.appendChild(first);
        root.appendChild(second);
        first.appendChild(new DefaultElement("leaf"));

        // Two attributes and two direct children are expected. The grandchild leaf is reached only
        // through first, so it is not counted at root.
        assertEquals(2, root.getAttributeCount());
        assertEquals("id", root.getAttribute(0).getQualifiedName());
        assertEquals("top", root.getAttributeValue("name"));
        assertEquals(2, root.getChildElements().size());
        assertSame(second, root.getChildElements().get(1));
        assertEquals("leaf", root.getChildElements().get(0).getChildElements().get(0).getLocalName());
    }
}
