/*
 * Contract for a cross-platform axis component: its model, the gaps before and after its track,
 * its preferred width, and whether handles are painted.
 */
package com.daltevex.high_d.axis;

import com.daltevex.crossplatform.CPComponent;

public interface AxisView<Component> extends CPComponent<Component> {

    AxisModel getModel();

    int getBeforeTrackGap();

    int getAfterTrackGap();

    int getPreferredWidth();

    boolean isPaintHandles();
}
