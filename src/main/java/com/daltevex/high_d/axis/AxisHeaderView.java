/*
 * A button used as an axis header. It shows the axis name in a font one point smaller than the
 * look and feel's default, with fixed narrow insets.
 */
package com.daltevex.high_d.axis;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicToggleButtonUI;

/**
 * An axis header with a name.
 *
 */
public class AxisHeaderView extends JButton {

    /**
     * Shared by every header, so callers of getInsets must not modify the returned object.
     */
    private static final Insets insets = new Insets(4, 0, 3, 0);

    public AxisHeaderView(final AxisModel axisModel) {
        this(axisModel, false);
    }

    public AxisHeaderView(final AxisModel axisModel, boolean wordWrap) {
        super(wordWrap ? "<html><center>" + axisModel.getName() + "</center></html>" : axisModel.getName());
        setToolTipText(axisModel.getName());
        setInheritsPopupMenu(true);
    }

    @Override
    public Insets getInsets() {
        return insets;
    }

    @Override
    public Insets getInsets(final Insets insets) {
        // The argument is ignored and the shared instance is returned.
        return getInsets();
    }

    @Override
    public void updateUI() {
        // Clearing the font lets the look and feel install its default, so each updateUI shrinks
        // from that default instead of compounding by one point per call.
        setFont(null);
        super.updateUI();

        if (getUI() instanceof BasicToggleButtonUI || getUI().getClass().getSimpleName().startsWith("Aqua")) {
            putClientProperty("JButton.segmentPosition", null);
        } else {
            putClientProperty("JButton.segmentPosition", "middle");
        }

        // Use a font one point smaller than the default
        Font font = getFont();
        setFont(font.deriveFont(font.getSize2D() - 1));
    }

    public String getToolTipText() {
        // Before layout is valid, sizes cannot show truncation, so the tooltip is always offered.
        if (!isValid()) {
            return super.getToolTipText();
        } else {
            if (getSize().width < getPreferredSize().width) {
                return super.getToolTipText();
            } else {
                return null;
            }
        }
    }
}
