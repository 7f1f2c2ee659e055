package com.daltevex.common.parser;

/**
 * A boolean parser.
 */
public class BooleanParser {
// -------------------------- STATIC METHODS --------------------------

    /**
     * Parses the string argument as a boolean. The boolean returned represents the value <code>true</code> if the string
     * argument is not <code>null</code> and is equal, ignoring case, to the string "true".
     *
     * @param s The {@code String} containing the boolean representation to be
     *          parsed
     * @return The boolean represented by the string argument
     */
    public static boolean parseBoolean(String s) {
        // Null and any other text, including "yes" or "1", give false. Case is ignored, so "TRUE"
        // gives true.
        if (s != null && s.equalsIgnoreCase("true")) {
            return true;
        } else {
            return false;
        }
    }
}
