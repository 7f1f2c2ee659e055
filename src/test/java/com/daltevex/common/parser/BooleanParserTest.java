/*
 * Checks that parseBoolean accepts true in any letter case and returns false for any other word
 * and for null.
 */
package com.daltevex.common.parser;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BooleanParserTest {

    @Test
    void onlyTrueIgnoringCaseParsesAsTrue() {
        assertTrue(BooleanParser.parseBoolean("TrUe"));
        assertFalse(BooleanParser.parseBoolean("yes"));
        assertFalse(BooleanParser.parseBoolean(null));
    }
}
