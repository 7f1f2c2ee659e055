/*
 * Checks that an AlphaJLabel keeps the text it was built with and is not focusable.
 */
package com.daltevex.high_d.axis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class AlphaJLabelTest {

    @Test
    void labelShowsItsText() {
        AlphaJLabel label = new AlphaJLabel("Axis");

        assertEquals("Axis", label.getText());
        assertFalse(label.isFocusable());
    }
}
