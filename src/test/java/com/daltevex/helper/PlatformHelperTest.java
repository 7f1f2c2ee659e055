/*
 * Checks Java version parsing and platform queries in OSHelper, and look-and-feel detection in
 * LookAndFeelHelper. Version strings are split into a major version, a build number and a patch,
 * and compared as a triple. The look-and-feel checks install real look-and-feels through UIManager
 * and restore the previous one afterwards.
 */
package com.daltevex.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.Test;

class PlatformHelperTest {

    @Test
    void javaVersionsParseWithAndWithoutMinorPart() {
        // A plain 17 has no minor part, yet it parses as 17.0 and compares above the 1.8 triple.
        OSHelper.JavaVersion seventeen = new OSHelper.JavaVersion("17");
        assertEquals(17.0, seventeen.getMajorVersion());
        assertTrue(seventeen.compareVersion(1.8, 20, 0) > 0);

        // 1.8.0_20-ea splits into major 1.8, build 20 and patch -ea. A non-numeric tail such as
        // abc becomes the whole patch, and an unparsable string falls back to major 1.4.
        OSHelper.JavaVersion early = new OSHelper.JavaVersion("1.8.0_20-ea");
        assertEquals(1.8, early.getMajorVersion());
        assertEquals(20, early.getBuildNumber());
        assertEquals("-ea", early.getPatch());
        assertTrue(early.compareVersion(1.8, 0, 20) == 0);
        assertEquals("abc", new OSHelper.JavaVersion("1.7.0_abc").getPatch());
        assertEquals(1.4, new OSHelper.JavaVersion("unknown").getMajorVersion());

        // These two results depend on the JVM and operating system that run the test.
        assertTrue(OSHelper.isJdk8u20Above());
        assertEquals(System.getProperty("os.name").toLowerCase().contains("linux"), OSHelper.isLinux());
    }

    @Test
    void lookAndFeelHelperTellsTheInstalledLookAndFeel() throws Exception {
        // UIManager's look-and-feel is global, so it is saved here and restored in finally to keep
        // it from leaking into other tests.
        LookAndFeel original = UIManager.getLookAndFeel();
        try {
            UIManager.setLookAndFeel(new MetalLookAndFeel());
            assertTrue(LookAndFeelHelper.isMetal());
            assertFalse(LookAndFeelHelper.isSynth() || LookAndFeelHelper.isWindows() || LookAndFeelHelper.isAqua());

            UIManager.setLookAndFeel(new SyntheticaBlackEyeLookAndFeel());
            assertTrue(LookAndFeelHelper.isSynth());
            assertFalse(LookAndFeelHelper.isMetal());
        } finally {
            UIManager.setLookAndFeel(original);
        }
    }
}
