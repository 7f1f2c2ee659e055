/*
 * Stand-in for a commercial Synthetica theme, which no registry serves: Metal under its own name.
 */
package de.javasoft.synthetica.whitevision;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

/**
 * Stand-in look-and-feel named "SyntheticaWhiteVision".
 */
public class SyntheticaWhiteVisionLookAndFeel extends SyntheticaLookAndFeel {

    public SyntheticaWhiteVisionLookAndFeel() {
        super("SyntheticaWhiteVision");
    }
}
