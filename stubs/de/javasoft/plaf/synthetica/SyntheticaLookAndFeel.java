/*
 * Stand-in for the commercial Synthetica look-and-feel, which no registry serves. It is a plain
 * look-and-feel on the JDK's Metal with its own name, and holds only what MacLAFSwitchTest calls.
 * It reads no licence entry from UIManager.
 */
package de.javasoft.plaf.synthetica;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Base of the stand-in look-and-feels: Metal under the name given by the subclass.
 */
public abstract class SyntheticaLookAndFeel extends MetalLookAndFeel {

    private final String name;

    protected SyntheticaLookAndFeel(String name) {
        this.name = name;
    }

    /**
     * Installs the named look-and-feel through UIManager. The two switches have no counterpart on
     * Metal and are ignored.
     */
    public static void setLookAndFeel(String className, boolean option1, boolean option2)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException,
            UnsupportedLookAndFeelException {
        UIManager.setLookAndFeel(className);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getID() {
        return name;
    }

    @Override
    public String getDescription() {
        return name + " (stand-in on Metal)";
    }
}
