/*
 * Exposes one bound of a mutable bounded interval as a mutable Double property. Reads and writes
 * go straight to the interval. The listener attached in the constructor turns each interval event
 * into a property event for the chosen bound, so a setValue call reaches property listeners only
 * through the interval's own notification.
 */
package com.daltevex.common.properties.adapter;

import com.daltevex.common.interval.IntervalEvent;
import com.daltevex.common.interval.IntervalListener;
import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.AbstractMutableProperty;
import com.daltevex.common.properties.PropertyEvent;

/**
 * Adapter between {@link MutableBoundedInterval} and {@link MutableProperty}.
 */
public class BoundedIntervalProperty extends AbstractMutableProperty<Double> {

	public enum Value {
		Start,
		End,
	}

	private MutableBoundedInterval interval;

	private Value value;

	private final IntervalListener listener = new IntervalListener() {
		public final void intervalChanged(IntervalEvent e) {
			switch (value) {
				case Start:
					// Skips events where this bound is unchanged, for instance when only the end
					// moved while this property tracks the start.
					if (e.getOldStart() != e.getNewStart()) {
						notifyPropertyChanged(new PropertyEvent<Double>(e.getOldStart(), e.getNewStart()));
					}
					break;
				case End:
					if (e.getOldEnd() != e.getNewEnd()) {
						notifyPropertyChanged(new PropertyEvent<Double>(e.getOldEnd(), e.getNewEnd()));
					}
					break;
			}
		}
	};

	public BoundedIntervalProperty(MutableBoundedInterval interval, Value value) {
		this.interval = interval;
		this.value = value;
		this.interval.addIntervalListener(listener);
	}

	public Double getValue() {
		switch (value) {
			case Start:
				return interval.getStart();
			case End:
				return interval.getEnd();
		}
		return null;
	}

	public void setValue(Double value) {
		switch (this.value) {
			case Start:
				interval.setStart(value);
				break;
			case End:
				interval.setEnd(value);
				break;
		}
	}
}
