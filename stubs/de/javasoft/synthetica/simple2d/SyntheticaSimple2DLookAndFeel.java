/*
 * Stand-in for a commercial Synthetica theme, which no registry serves: Metal under its own name.
 */
package de.javasoft.synthetica.simple2d;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

/**
 * Stand-in look-and-feel named "SyntheticaSimple2D".
 */
public class SyntheticaSimple2DLookAndFeel extends SyntheticaLookAndFeel {

    public SyntheticaSimple2DLookAndFeel() {
        super("SyntheticaSimple2D");
    }
}
