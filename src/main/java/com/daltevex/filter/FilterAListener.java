/*
 * Relays each change of filter A to filter B, with A as the locksmith, and maps elements with the
 * coordinator's a2b when the wrapped iterables are read. The shared updating flag stops B's
 * resulting event from being relayed back to A.
 */
package com.daltevex.filter;

import com.daltevex.common.collection.Iterables;

/**
 * Forwards changes of filter A to filter B.
 */
final class FilterAListener implements FilterListener {
    final AbstractFilterCoordinator coordinator;

    FilterAListener(AbstractFilterCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @SuppressWarnings("unchecked")
    public final void filterChanged(FilterEvent event) {
        if (!coordinator.updating) {
            coordinator.updating = true;
            final Iterable filtered = Iterables.nonNull(new FilteredAtoBIterable(this, event));
            final Iterable unfiltered = Iterables.nonNull(new UnfilteredAtoBIterable(this, event));
            coordinator.filterB.setFilteredState(filtered, unfiltered, coordinator.filterA);
            coordinator.updating = false;
        }
    }
}
