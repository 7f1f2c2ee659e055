/*
 * Stand-in for a commercial Synthetica theme, which no registry serves: Metal under its own name.
 */
package de.javasoft.synthetica.blackeye;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

/**
 * Stand-in look-and-feel named "SyntheticaBlackEye".
 */
public class SyntheticaBlackEyeLookAndFeel extends SyntheticaLookAndFeel {

    public SyntheticaBlackEyeLookAndFeel() {
        super("SyntheticaBlackEye");
    }
}
