/*
 * Stand-in for a commercial Synthetica theme, which no registry serves: Metal under its own name.
 */
package de.javasoft.synthetica.standard;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.text.ParseException;

/**
 * Stand-in look-and-feel named "SyntheticaStandard". The constructor declares the ParseException
 * that MacLAFSwitchTest.main catches; the stand-in never throws it.
 */
public class SyntheticaStandardLookAndFeel extends SyntheticaLookAndFeel {

    public SyntheticaStandardLookAndFeel() throws ParseException {
        super("SyntheticaStandard");
    }
}
