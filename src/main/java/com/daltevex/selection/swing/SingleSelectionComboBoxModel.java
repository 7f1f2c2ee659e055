/*
 * Fills a combo box model with fixed values, then binds its selected item in both directions to
 * either a single selection or a property. Each bind method first pushes the source's current
 * value into the model. It then listens on the source to update the model, and on the model's
 * content events to write the chosen item back.
 */
package com.daltevex.selection.swing;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SingleSelectionEvent;
import com.daltevex.common.selection.SingleSelectionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Reflects the state of a selection in a combo box.
 */
public class SingleSelectionComboBoxModel<E> extends DefaultComboBoxModel {
    public SingleSelectionComboBoxModel(final MutableSingleSelection<E> selection, final Iterable<E> values) {
        for (E value : values) {
            addElement(value);
        }
        // DefaultComboBoxModel selects the first non-null element added while nothing is selected;
        // the bind call replaces that choice with the bound value.
        bindSelection(selection);
    }

    public SingleSelectionComboBoxModel(final MutableSingleSelection<E> selection, final E... values) {
        for (E value : values) {
            addElement(value);
        }
        bindSelection(selection);
    }

    public SingleSelectionComboBoxModel(final MutableProperty<E> property, final Iterable<E> values) {
        for (E value : values) {
            addElement(value);
        }
        bindProperty(property);
    }

    public SingleSelectionComboBoxModel(final MutableProperty<E> property, final E... values) {
        for (E value : values) {
            addElement(value);
        }
        bindProperty(property);
    }

    private void bindSelection(final MutableSingleSelection<E> selection) {
        selection.addSingleSelectionListener(new SingleSelectionListener<E>() {
            @Override
            public void selectionChanged(SingleSelectionEvent<E> selectionEvent) {
                setSelectedItem(selectionEvent.getCurrentSelection());
            }
        });
        // The initial value is set before the list data listener is added, so it is not written
        // back to the selection.
        setSelectedItem(selection.getSelected());

        addListDataListener(new ListDataListener() {
            @Override
            public void intervalAdded(ListDataEvent e) {
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
            }

            @Override
            public void contentsChanged(ListDataEvent e) {
                // setSelectedItem fires contentsChanged only when the item differs. This
                // write-back therefore runs for user choices, and also after each change pushed in
                // by the selection listener above.
                selection.setSelected((E) getSelectedItem());
            }
        });
    }

    private void bindProperty(final MutableProperty<E> property) {
        property.addPropertyListener(new PropertyListener<E>() {
            @Override
            public void propertyChanged(PropertyEvent<E> event) {
                setSelectedItem(event.getNewValue());
            }
        });
        setSelectedItem(property.getValue());

        addListDataListener(new ListDataListener() {
            @Override
            public void intervalAdded(ListDataEvent e) {
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
            }

            @Override
            public void contentsChanged(ListDataEvent e) {
                // The same write-back as for a selection: any contents change sends the current
                // selected item to the property.
                property.setValue((E) getSelectedItem());
            }
        });
    }
}
