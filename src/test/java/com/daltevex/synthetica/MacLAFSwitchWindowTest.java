/*
 * Opens the window from MacLAFSwitchTest.main and drives its button to check that each press
 * installs the next look-and-feel in a fixed cycle. The window is found among all frames on the
 * event thread, and each press runs there too, so a look-and-feel change has finished before the
 * check that follows it. The frame is disposed in a finally block, so a failed assertion does not
 * leave it open.
 */
package com.daltevex.synthetica;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class MacLAFSwitchWindowTest {

    /**
     * Reads the installed look-and-feel as a class name, the form the expected list uses.
     */
    private static String currentLookAndFeel() {
        return UIManager.getLookAndFeel().getClass().getName();
    }

    @Test
    void eachPressInstallsTheNextLookAndFeelAndWraps() throws Exception {
        MacLAFSwitchTest.main(new String[0]);
        AtomicReference<MacLAFSwitchTest> window = new AtomicReference<>();
        // The search runs on the event thread, and if several MacLAFSwitchTest frames exist the
        // last one found wins.
        SwingUtilities.invokeAndWait(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof MacLAFSwitchTest) {
                    window.set((MacLAFSwitchTest) frame);
                }
            }
        });
        MacLAFSwitchTest frame = window.get();
        try {
            assertTrue(frame.isShowing());
            // The switch button is expected to be the first component of the content pane.
            JButton button = (JButton) frame.getContentPane().getComponent(0);
            assertEquals("de.javasoft.synthetica.whitevision.SyntheticaWhiteVisionLookAndFeel", currentLookAndFeel());
            // The last entry equals the starting look-and-feel, so the fourth press checks that
            // the cycle wraps back to its beginning.
            String[] expected = {
                    "de.javasoft.synthetica.standard.SyntheticaStandardLookAndFeel",
                    "de.javasoft.synthetica.simple2d.SyntheticaSimple2DLookAndFeel",
                    "de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel",
                    "de.javasoft.synthetica.whitevision.SyntheticaWhiteVisionLookAndFeel"
            };
            for (String className : expected) {
                SwingUtilities.invokeAndWait(button::doClick);
                assertEquals(className, currentLookAndFeel());
            }
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
