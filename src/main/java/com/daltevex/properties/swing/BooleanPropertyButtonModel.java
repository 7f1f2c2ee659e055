/*
 * Binds a toggle button's selection to a Boolean property: selected stores TRUE, unselected stores
 * FALSE.
 */
package com.daltevex.properties.swing;

import com.daltevex.common.properties.MutableProperty;

public class BooleanPropertyButtonModel extends PropertyButtonModel<Boolean> {

    public BooleanPropertyButtonModel(MutableProperty<Boolean> selection) {
        super(selection, Boolean.TRUE, Boolean.FALSE);
    }

}
