/*
 * Records a bounded interval's minimum, maximum and extent limits before and after a change: four
 * final old values given to the constructor and four new values that the getters return as last
 * stored. Only code in this package can store the new values, through setNewValues.
 */
package com.daltevex.common.interval;

/**
 * Old bounds are fixed when created; new bounds start as 0 until setNewValues is called, as in
 * {@link IntervalEvent}.
 */
public class BoundedIntervalEvent {
	/**
	 * These four are not final because setNewValues writes them after construction; each call
	 * overwrites all four, so the last call wins.
	 */
	private double newMinimum;
	private double newMaximum;
	private double newMinimumExtent;
	private double newMaximumExtent;
	/**
	 * Final, so the old values stay as the constructor received them.
	 */
	private final double oldMinimum;
	private final double oldMaximum;
	private final double oldMinimumExtent;
	private final double oldMaximumExtent;

	public BoundedIntervalEvent(double oldMinimum, double oldMaximum, double oldMinimumExtent, double oldMaximumExtent) {
		this.oldMinimum = oldMinimum;
		this.oldMaximum = oldMaximum;
		this.oldMinimumExtent = oldMinimumExtent;
		this.oldMaximumExtent = oldMaximumExtent;
	}

	/*package*/ final void setNewValues(double newMinimum, double newMaximum, double newMinimumExtent, double newMaximumExtent) {
		this.newMinimum = newMinimum;
		this.newMaximum = newMaximum;
		this.newMinimumExtent = newMinimumExtent;
		this.newMaximumExtent = newMaximumExtent;
	}

	public double getNewMinimum() {
		return newMinimum;
	}

	public double getNewMaximum() {
		return newMaximum;
	}

	public double getNewMinimumExtent() {
		return newMinimumExtent;
	}

	public double getNewMaximumExtent() {
		return newMaximumExtent;
	}

	public double getOldMinimum() {
		return oldMinimum;
	}

	public double getOldMaximum() {
		return oldMaximum;
	}

	public double getOldMinimumExtent() {
		return oldMinimumExtent;
	}

	public double getOldMaximumExtent() {
		return oldMaximumExtent;
	}
}
