/*
 * A centered label that shows an axis name, with a tooltip only when the name is cut off.
 */
package com.daltevex.high_d.axis;

import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class AxisHeaderLabel extends JLabel {

    public AxisHeaderLabel(final AxisModel axisModel) {
        this(axisModel, false);
    }

    public AxisHeaderLabel(final AxisModel axisModel, boolean wordWrap) {
        // The name is read once. With wordWrap, the html center markup lets Swing wrap it over
        // several lines.
        super(wordWrap ? "<html><center>" + axisModel.getName() + "</center></html>" : axisModel.getName());

        setHorizontalAlignment(SwingConstants.CENTER);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setToolTipText(axisModel.getName());
        setInheritsPopupMenu(true);
    }

    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);
    }

    public String getToolTipText() {
        // The tooltip appears only when the label is narrower than its preferred width, meaning
        // the text is truncated.
        if (getSize().width < getPreferredSize().width) {
            return super.getToolTipText();
        } else {
            return null;
        }
    }
}
