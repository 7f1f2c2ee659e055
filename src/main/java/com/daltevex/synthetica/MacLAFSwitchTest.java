/*
 * Builds a Swing window whose button cycles through a fixed list of Synthetica look-and-feels and
 * restyles the open window with each one. Loading the class runs a static initializer that
 * registers license data and other UIManager properties before main installs any look-and-feel.
 * main sets the standard theme and then schedules the frame's construction on the event thread.
 * The constructor switches to WhiteVision before building any components, and every click advances
 * to the next list entry.
 */
package com.daltevex.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.synthetica.standard.SyntheticaStandardLookAndFeel;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class MacLAFSwitchTest extends JFrame {

    /**
     * The list order sets the cycle order, and the click handler finds the current theme by
     * matching its exact class name here.
     */
    private static List<String> LAFs = Arrays.asList(
            "de.javasoft.synthetica.whitevision.SyntheticaWhiteVisionLookAndFeel",
            "de.javasoft.synthetica.standard.SyntheticaStandardLookAndFeel",
            "de.javasoft.synthetica.simple2d.SyntheticaSimple2DLookAndFeel",
            "de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel"
    );

    /**
     *    Hier mit UIManager-Keys die Lizenz setzen
     */
    static {
        final String[] li = new String[] {
                "Licensee=Example Company",
                "LicenseRegistrationNumber=YOUR_REGISTRATION_NUMBER",
                "Product=Synthetica",
                "LicenseType=Small Business License",
                "ExpireDate=--.--.----",
                "MaxVersion=3.3.999"
        };

        // The license entries go into UIManager at class initialization, so they are in place
        // before main or the constructor installs a Synthetica theme.
        UIManager.put("Synthetica.license.info", li);
        UIManager.put("Synthetica.license.key", "YOUR_SYNTHETICA_LICENSE_KEY");

        final String[] li2 = new String[] {
                "Licensee=Example Company",
                "LicenseRegistrationNumber=YOUR_REGISTRATION_NUMBER",
                "Product=SyntheticaAddons",
                "LicenseType=Small Business License",
                "ExpireDate=--.--.----",
                "MaxVersion=3.3.999"
        };

        UIManager.put("SyntheticaAddons.license.info", li2);
        UIManager.put("SyntheticaAddons.license.key", "YOUR_SYNTHETICA_ADDONS_LICENSE_KEY");

        UIManager.put("Synthetica.extendedFileChooser.rememberPreferences", Boolean.FALSE);
        UIManager.put("Synthetica.imageScaleAlgorithm", 2);

    }


    public MacLAFSwitchTest(){
        super();


        try {
            // This replaces the theme main installed. A failure is only printed, and the frame is
            // then built with whatever theme is current.
            UIManager.setLookAndFeel("de.javasoft.synthetica.whitevision.SyntheticaWhiteVisionLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }

        JButton b = new JButton(new AbstractAction("LAF Switch Action !") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                try {

                    // A theme not in the list gives -1, so the next step picks index 0. For
                    // example, Standard at index 1 moves to 2, and BlackEye at 3 wraps to 0.
                    int i = LAFs.lastIndexOf(UIManager.getLookAndFeel().getClass().getName());

                    i = (i + 1) % LAFs.size();
                    SyntheticaLookAndFeel.setLookAndFeel(LAFs.get(i), true, true);

                    // Existing components keep their old UI delegates until this call refreshes
                    // the tree under this frame.
                    SwingUtilities.updateComponentTreeUI(MacLAFSwitchTest.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        JMenuBar menuBar = new JMenuBar();
        menuBar.add(new JMenu("File"));
        menuBar.add(new JMenu("Edit"));
        menuBar.add(new JMenu("Help"));
        setJMenuBar (menuBar);


        getContentPane().add(b, BorderLayout.NORTH);
        JScrollPane scroller = new JScrollPane(new JTree());
        // Adding with no constraint puts the tree in BorderLayout's center, so it takes the space
        // left by the button and label.
        add(scroller);

        add(new JLabel("MyLabel"), BorderLayout.SOUTH);

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(600, 400);
        // A null argument centers the frame on the screen.
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void recreate ( Window w ) {
        // Disposing releases the native window, and showing it again creates a new one.
        w.dispose();
        w.setVisible ( true );
    }

    public static void main(String[] args){
        try {
            UIManager.setLookAndFeel(new SyntheticaStandardLookAndFeel());
        } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The frame's constructor makes the frame visible itself, so creating it on the event
        // thread is all this needs.
        EventQueue.invokeLater(() -> new MacLAFSwitchTest());
    }


}
