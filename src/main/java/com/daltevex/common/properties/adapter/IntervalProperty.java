/*
 * Exposes the start or end of a mutable interval as a mutable Double property, forwarding writes
 * to the interval and relaying its change events to property listeners.
 */
package com.daltevex.common.properties.adapter;

import com.daltevex.common.interval.IntervalEvent;
import com.daltevex.common.interval.IntervalListener;
import com.daltevex.common.interval.MutableInterval;
import com.daltevex.common.properties.AbstractMutableProperty;
import com.daltevex.common.properties.PropertyEvent;

/**
 * Adapter between {@link MutableInterval} and {@link MutableProperty}.
 */
public class IntervalProperty extends AbstractMutableProperty<Double> {

	public enum Value {
		Start,
		End,
	}

	private MutableInterval interval;

	private Value value;

	public IntervalProperty(MutableInterval interval, Value value) {
		this.interval = interval;
		this.value = value;
		// Inside the anonymous listener, value resolves to the constructor parameter, which holds
		// the same choice as the field.
		this.interval.addIntervalListener(new IntervalListener() {
			public final void intervalChanged(IntervalEvent e) {
				switch (value) {
					case Start:
						// This fires on every interval event, even one where the start did not
						// change, so listeners may get equal old and new values.
						notifyPropertyChanged(new PropertyEvent<Double>(e.getOldStart(), e.getNewStart()));
						break;
					case End:
						notifyPropertyChanged(new PropertyEvent<Double>(e.getOldEnd(), e.getNewEnd()));
						break;
				}
			}
		});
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
