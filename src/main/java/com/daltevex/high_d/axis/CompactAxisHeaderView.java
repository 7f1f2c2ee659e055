/*
 * Header view with fixed insets (3 above and below and none at the sides, unless others are given)
 * and a font size shifted from the look-and-feel default, with rollover and focus painting
 * switched off.
 */
package com.daltevex.high_d.axis;

import java.awt.Font;
import java.awt.Insets;

public class CompactAxisHeaderView extends AxisHeaderView {

    private Insets insets = new Insets(3, 0, 3, 0);
    private final float relativeFontSize;

    public CompactAxisHeaderView(AxisModel axisModel) {
        this(axisModel, false);
    }

    public CompactAxisHeaderView(AxisModel axisModel, boolean rotated) {
        this(axisModel, rotated, new Insets(3, 0, 3, 0), -1);
    }

    public CompactAxisHeaderView(AxisModel axisModel, boolean rotated, Insets insets, float relativeFontSize) {
        super(axisModel, rotated);
        this.insets = insets;
        this.relativeFontSize = relativeFontSize;
        setRolloverEnabled(false);
        setFocusPainted(false);
    }

    @Override
    public Insets getInsets() {
        return insets;
    }

    @Override
    public Insets getInsets(Insets insets) {
        // Ignores the Insets passed in and returns the stored object itself.
        return getInsets();
    }

    public void updateUI() {
        super.updateUI();

        // Shift the font size by the relative amount
        final Font font = getFont();
        // Subtracts relativeFontSize, so the default of -1 turns a 12-point font into a 13-point
        // one.
        setFont(font.deriveFont(font.getSize2D()-relativeFontSize));
    }

}
