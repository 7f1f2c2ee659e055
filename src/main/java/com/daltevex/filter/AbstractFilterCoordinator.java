package com.daltevex.filter;

/**
 * Keeps two filters in sync by mapping elements between them.
 */
public abstract class AbstractFilterCoordinator<A, B> {
    final MutableFilter<A> filterA;
    final MutableFilter<B> filterB;
    // Prevents changes from bouncing back and forth between the two filters
    boolean updating = false;
    private FilterAListener filterAListener = new FilterAListener(this);
    private FilterBListener filterBListener = new FilterBListener(this);

    /**
     * Registers strong listeners on both filters. Mapping with a2b and b2a happens one element at
     * a time, only as the target filter iterates.
     */
    public AbstractFilterCoordinator(MutableFilter<A> filterA, MutableFilter<B> filterB) {
        this.filterA = filterA;
        this.filterB = filterB;

        filterA.addFilterListener(filterAListener);
        filterB.addFilterListener(filterBListener);
    }

    public abstract B a2b(A a);

    public abstract A b2a(B b);
}
