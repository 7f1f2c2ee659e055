/*
 * Carries one change of a selection: the source model and the set of affected elements, held as
 * given rather than copied. isAffected checks membership in that set. toString asks the model for
 * each element's selected state when it runs, so it shows the current state, not the state at
 * creation.
 */
package com.daltevex.common.selection;

import java.util.Iterator;
import java.util.Set;

public class SimpleSelectionEvent<E> extends AbstractSelectionEvent<E> {

    private final Selection<E> model;
    private final Set<E> changes;

    public SimpleSelectionEvent(Selection<E> model, Set<E> changes) {
        this.model = model;
        this.changes = changes;
    }

    public Selection<E> getModel() {
        return model;
    }

    public boolean isAffected(E element) {
        return changes.contains(element);
    }

    public Iterable<E> getAffected() {
        return changes;
    }

    public String toString() {
        String s = "SimpleSelectionEvent{" + "model=" + model + ", changes=";
        Iterator<E> it = changes.iterator();
        while (it.hasNext()) {
            E v = it.next();
            s += v + "(" + model.isSelected(v) + "),";
        }
        s +="}";
        return s;
    }
}
