/*
 * Cross-platform component type for showing an axis group; it adds no members.
 */
package com.daltevex.high_d.axis.group;

import com.daltevex.crossplatform.CPComponent;

public interface AxisGroupView<Component> extends CPComponent<Component> {
}
