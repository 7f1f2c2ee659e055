package com.daltevex.common.interval;

/**
 * A mutable interval that includes both ends. Extent, containment, overlap and the degenerate and
 * inverted states are computed from getStart and getEnd.
 */
public abstract class ClosedInterval extends AbstractMutableInterval {

    @Override
    public double getExtent() {
        // Negative for an inverted interval, e.g. start 5 and end 2 give -3.
        return getEnd() - getStart();
    }

    @Override
    public boolean contains(double value) {
        // For an inverted interval no value passes both tests, so contains is then always false;
        // NaN never passes.
        return getStart() <= value && getEnd() >= value;
    }

    @Override
    public boolean containsStartEnd(double start, double end) {
        return contains(start) && contains(end);
    }

    @Override
    public boolean containsInterval(Interval interval) {
        return containsStartEnd(interval.getStart(), interval.getEnd());
    }

    /**
     * Also true when the range encloses this interval without either end falling inside it.
     */
    @Override
    public boolean overlaps(double start, double end) {
        // E.g. this 2..7 and the range 0..10: neither end lies inside, yet the last test is true.
        return contains(start) || contains(end) || (start <= getStart() && end >= getEnd());
    }

    @Override
    public boolean overlapsInterval(Interval interval) {
        return overlaps(interval.getStart(), interval.getEnd());
    }

    @Override
    public boolean isDegenerate() {
        // Exact comparison: an extent left tiny by rounding does not count as degenerate.
        return getExtent() == 0.0;
    }

    @Override
    public boolean isInverted() {
        return getEnd() < getStart();
    }
}
