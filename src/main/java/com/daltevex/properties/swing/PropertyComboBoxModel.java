/*
 * Fills a combo box model with the given items and links its selection to a property in both
 * directions. Property changes set the selected item. Selection changes, which arrive as
 * contentsChanged events, write the item back to the property. Additions and removals of items are
 * ignored.
 */
package com.daltevex.properties.swing;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * A combo box model that binds its selected item to a {@link com.daltevex.common.properties.MutableProperty}.
 */
public class PropertyComboBoxModel<E> extends DefaultComboBoxModel {

    public PropertyComboBoxModel(final MutableProperty<E> selection, Iterable<E> values) {
        for (E item : values) {
            addElement(item);
        }
        bind(selection);
    }
    
    public PropertyComboBoxModel(final MutableProperty<E> selection, E... values) {
        for (E item : values) {
            addElement(item);
        }
        bind(selection);
    }

    private void bind(final MutableProperty<E> selection) {
        // bind the property to the model
        selection.addPropertyListener(new PropertyListener<E>() {
            public void propertyChanged(PropertyEvent<E> event) {
                setSelectedItem(event.getNewValue());
            }
        });
        // This runs before the list data listener exists, so the initial sync is not written back
        // to the property.
        setSelectedItem(selection.getValue());

        // bind the model to the property
        addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void contentsChanged(ListDataEvent e) {
                // DefaultComboBoxModel fires contentsChanged only when the selected item actually
                // changes, so setting an equal value from the property does not write it back.
                selection.setValue((E) getSelectedItem());
            }
        });
    }
}
