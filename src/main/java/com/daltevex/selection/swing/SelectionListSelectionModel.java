/*
 * Keeps a Swing list selection model and a MutableSelection in step both ways, mapping elements to
 * list indices by equals on the ListModel. Changes in the selection arrive through a listener,
 * which adds or removes the matching indices. Changes made through Swing update the index bitmask
 * and then set each element's state in the selection. Selected-index queries are answered from the
 * selection, not from the bitmask.
 */
package com.daltevex.selection.swing;

import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.SelectionEvent;
import com.daltevex.common.selection.SelectionListener;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListModel;

/**
 * Reflects the state of a selection in a list.
 */
public class SelectionListSelectionModel<E> extends DefaultListSelectionModel {
    private final ListModel model;
    private MutableSelection<E> selection;

    public SelectionListSelectionModel(ListModel model, final MutableSelection<E> selection) {
        this.model = model;
        this.selection = selection;


        // Seeds the bitmask through the superclass method, so the initial state is not written
        // back into the selection.
        for (E element : selection) {
            super.addSelectionInterval(indexOf(element), indexOf(element));
        }



        selection.addSelectionListener(new SelectionListener<E>() {
            public void selectionChanged(SelectionEvent<E> selectionEvent) {
                for (E element : selectionEvent.getAffected()) {
                    final int index = indexOf(element);
                    // An element absent from the list model has no index to mirror.
                    if (index < 0) {
                        continue;
                    }
                    if (selection.isSelected(element)) {
                        addSelectionInterval(index, index);
                    } else {
                        removeSelectionInterval(index, index);
                    }
                }
            }
        });
    }

    /**
     * Reads the element at the index and asks the selection, so the answer follows the selection
     * even where the bitmask differs.
     */
    public boolean isSelectedIndex(int index) {
        E elementAt = (E) model.getElementAt(index);
        return selection.isSelected(elementAt);
    }

    /**
     * A linear scan that returns the first index whose element equals the argument, or -1 if none
     * does; the argument must be non-null.
     */
    final int indexOf(E element) {
        for (int i = 0; i < model.getSize(); i++) {
            if (element.equals(model.getElementAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * This replaces the selection: it clears it, then selects every index between index0 and
     * index1 inclusive, which Swing passes in either order.
     */
    public void setSelectionInterval(int index0, int index1) {
        super.setSelectionInterval(index0, index1);
        selection.clearSelection();
        for(int i=Math.min(index0, index1); i<=Math.max(index0, index1); i++) {
            selection.setSelectedState((E)model.getElementAt(i), true);
        }
    }

    public void removeSelectionInterval(int index0, int index1) {
        super.removeSelectionInterval(index0, index1);
        // Visits indices from the smaller bound to the larger, so the call (5, 2) deselects the
        // elements at 2, 3, 4 and 5.
        for(int i=Math.min(index0, index1); i<=Math.max(index0, index1); i++) {
            selection.setSelectedState((E)model.getElementAt(i), false);
        }
    }

    public void addSelectionInterval(int index0, int index1) {
        super.addSelectionInterval(index0, index1);
        for(int i=Math.min(index0, index1); i<=Math.max(index0, index1); i++) {
            selection.setSelectedState((E)model.getElementAt(i), true);
        }
    }


}
