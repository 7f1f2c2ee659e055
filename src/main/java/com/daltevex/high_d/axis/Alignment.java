/*
 * Gives, for each alignment, the span of horizontal positions, as fractions between 0 and 1, that
 * axes in a group may occupy, derived from the group's count of visible axes.
 */
package com.daltevex.high_d.axis;

import com.daltevex.high_d.axis.group.AxisGroupModel;

public enum Alignment {
    Left {
            @Override
            public final double getMinimumPosition(final AxisGroupModel axisGroup) {
                return 0;
            }

            @Override
            public final double getMaximumPosition(final AxisGroupModel axisGroup) {
                // Left stops one axis slot short of 1: with 4 visible axes the span is 0 to 1 -
                // 1/4 = 0.75.
                return 1.0 - 1.0 / axisGroup.getVisibleAxisCount();
            }
        },
    Center {
            @Override
            public final double getMinimumPosition(final AxisGroupModel axisGroup) {
                return 0;
            }

            @Override
            public final double getMaximumPosition(final AxisGroupModel axisGroup) {
                // Center and Fill both span the whole range from 0 to 1.
                return 1;
            }
        },
    Fill {
            @Override
            public final double getMinimumPosition(final AxisGroupModel axisGroup) {
                return 0;
            }

            @Override
            public final double getMaximumPosition(final AxisGroupModel axisGroup) {
                return 1;
            }
        },
    Right {
            @Override
            public final double getMinimumPosition(final AxisGroupModel axisGroup) {
                // Right starts one slot in: with 4 visible axes the span is 1/4 = 0.25 to 1.
                return 1.0 / axisGroup.getVisibleAxisCount();
            }

            @Override
            public final double getMaximumPosition(final AxisGroupModel axisGroup) {
                return 1;
            }
        };

    public abstract double getMinimumPosition(final AxisGroupModel axisGroup);

    public abstract double getMaximumPosition(final AxisGroupModel axisGroup);

}
