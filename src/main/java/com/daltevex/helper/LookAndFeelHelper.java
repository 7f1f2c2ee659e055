package com.daltevex.helper;

import javax.swing.UIManager;

public class LookAndFeelHelper {

    /**
     * Macintosh Aqua look and feel
     *
     * @return true if the current look and feel is Aqua
     */
    public static boolean isAqua() {
        // This compares the look-and-feel ID, not the class name, so any class that reports the ID
        // "Aqua" matches.
        return UIManager.getLookAndFeel().getID().equals("Aqua");
    }

    /**
     * Windows look and feel
     *
     * @return true if the current look and feel is Windows
     */
    public static boolean isWindows() {
        String className = UIManager.getLookAndFeel().getClass().getName();
        // Both the Windows and the Windows Classic look and feels count as Windows.
        return "com.sun.java.swing.plaf.windows.WindowsLookAndFeel".equals(className) || "com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel".equals(className);
    }

    /**
     * Metal look and feel
     *
     * @return true if the current look and feel is Metal
     */
    public static boolean isMetal() {
        // True when the active look and feel is whatever UIManager reports as cross-platform. That
        // is Metal unless it is configured otherwise.
        return UIManager.getCrossPlatformLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Synth look and feel
     *
     * @return true if the current look and feel is Synth
     */
    public static boolean isSynth() {
        // A substring test, so any look-and-feel class whose name contains "ynth" counts.
        return UIManager.getLookAndFeel().getClass().getName().contains("ynth");
    }
}
