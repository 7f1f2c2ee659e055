/*
 * Subtype of the axis group model that declares no members of its own; DefaultAxisGroupModel
 * implements it.
 */
package com.daltevex.high_d.axis.group;

public interface MutableAxisGroupModel<R,C> extends AxisGroupModel<R,C> {

}
