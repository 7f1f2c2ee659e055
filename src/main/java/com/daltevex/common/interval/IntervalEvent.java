/*
 * Records an interval's start, end and extent before and after a change. The old values are fixed
 * by the constructor. The new values stay 0 until setNewValues is called, which only code in this
 * package can do, so an event is created with the old values and completed with the new ones.
 */
package com.daltevex.common.interval;

public class IntervalEvent {
	/**
	 * The new values are left non-final because they are filled in after construction.
	 */
	private double newStart;
	private double newEnd;
	private double newExtent;
	private final double oldStart;
	private final double oldEnd;
	private final double oldExtent;

	public IntervalEvent(double oldStart, double oldEnd, double oldExtent) {
		this.oldStart = oldStart;
		this.oldEnd = oldEnd;
		this.oldExtent = oldExtent;
	}

	/*package*/ final void setNewValues(double newStart, double newEnd, double newExtent) {
		this.newStart = newStart;
		this.newEnd = newEnd;
		this.newExtent = newExtent;
	}

	public double getNewStart() {
		return newStart;
	}

	public double getNewEnd() {
		return newEnd;
	}

	public double getNewExtent() {
		return newExtent;
	}

	public double getOldStart() {
		return oldStart;
	}

	public double getOldEnd() {
		return oldEnd;
	}

	public double getOldExtent() {
		return oldExtent;
	}

	@Override
    public String toString() {
		return "IntervalEvent{" +
				"newStart=" + newStart +
				", newEnd=" + newEnd +
				", newExtent=" + newExtent +
				", oldStart=" + oldStart +
				", oldEnd=" + oldEnd +
				", oldExtent=" + oldExtent +
				'}';
	}
}
