/*
 * A label that, when not opaque, fills its background through a translucent composite before
 * drawing its text, both on screen and when printed.
 */
package com.daltevex.high_d.axis;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JLabel;

public class AlphaJLabel extends JLabel {

    /**
     * By default the background is drawn at half opacity over whatever lies beneath.
     */
    private AlphaComposite myAlpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);

    public AlphaJLabel(String text) {
        super(text);
        setFocusable(false);
    }

    public void setAlpha(AlphaComposite alpha) {
        myAlpha = alpha;
        // Repaints so the new alpha shows at once.
        repaint();
    }

    public void paintComponent(Graphics g) {
        paintBackground((Graphics2D) g);
        super.paintComponent(g);
    }

    private void paintBackground(Graphics2D g) {
        if (!isOpaque()) {
            // The previous composite is restored afterwards so the label text and later painting
            // are not drawn translucent.
            Composite oldAC = g.getComposite();

            g.setComposite(myAlpha);
            g.setColor(getBackground());
            g.fill(new Rectangle(0, 0, getWidth(), getHeight()));

            g.setComposite(oldAC);
        }
    }

    protected void printComponent(Graphics g) {
        paintBackground((Graphics2D) g);
        super.paintComponent(g);
    }
}
