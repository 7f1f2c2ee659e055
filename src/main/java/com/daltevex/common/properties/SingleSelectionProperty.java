/*
 * Adapts a mutable single selection into a property whose value is the selected item: reading
 * returns the current selection and writing selects the given value.
 */
package com.daltevex.common.properties;

import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SingleSelectionEvent;
import com.daltevex.common.selection.SingleSelectionListener;

public class SingleSelectionProperty<T> extends AbstractMutableProperty<T> implements MutableProperty<T> {
    private MutableSingleSelection<T> selection;

    /**
     * Turns each selection change into a property event from the previous to the current
     * selection; it is registered in the constructor.
     */
    private final SingleSelectionListener<T> selectionListener = new SingleSelectionListener<T>() {
        public final void selectionChanged(SingleSelectionEvent<T> event) {
            notifyPropertyChanged(new PropertyEvent<T>(event.getPreviousSelection(), event.getCurrentSelection()));
        }
    };

    public SingleSelectionProperty(MutableSingleSelection<T> selection) {
        this.selection = selection;
        selection.addSingleSelectionListener(selectionListener);
    }

    public void setValue(T value) {
        selection.setSelected(value);
    }

    public T getValue() {
        return selection.getSelected();
    }
}
