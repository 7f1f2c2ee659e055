/*
 * Relays each change of filter B to filter A, with B as the locksmith, and maps elements with the
 * coordinator's b2a when the wrapped iterables are read. The shared updating flag stops A's
 * resulting event from being relayed back to B.
 */
package com.daltevex.filter;

import com.daltevex.common.collection.Iterables;

/**
 * Forwards changes of filter B to filter A.
 */
final class FilterBListener implements FilterListener {
    final AbstractFilterCoordinator coordinator;

    FilterBListener(AbstractFilterCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @SuppressWarnings("unchecked")
    public final void filterChanged(FilterEvent event) {
        if (!coordinator.updating) {
            coordinator.updating = true;
            final Iterable filtered = Iterables.nonNull(new FilteredBtoAIterable(this, event));
            final Iterable unfiltered = Iterables.nonNull(new UnfilteredBtoAIterable(this, event));
            coordinator.filterA.setFilteredState(filtered, unfiltered, coordinator.filterB);
            coordinator.updating = false;
        }
    }
}
