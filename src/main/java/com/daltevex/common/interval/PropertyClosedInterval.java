/*
 * A closed interval whose start and end are kept in observable Double properties, and whose
 * setters treat extent as end minus start. A listener on each property turns each property change
 * into an IntervalEvent with old and new start, end and extent, and passes it to
 * notifyIntervalChanged. Changing both bounds, as setValue does, can therefore produce two
 * separate events.
 */
package com.daltevex.common.interval;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.SimpleProperty;

import jsinterop.annotations.JsType;

@JsType
public class PropertyClosedInterval extends ClosedInterval {
	private SimpleProperty<Double> start;
	private SimpleProperty<Double> end;

	public PropertyClosedInterval(double start, double extent) {
		this.start = new SimpleProperty<Double>(start);
		this.end = new SimpleProperty<Double>(this.start.getValue() + extent);

		this.start.addPropertyListener(new PropertyListener<Double>() {
			public final void propertyChanged(PropertyEvent<Double> propertyEvent) {
				// Only the start changed, so the old extent is the current end minus the old
				// start; e.g. start moving from 2 to 5 with end 10 gives an old extent of 8.
				final IntervalEvent intervalEvent = new IntervalEvent(propertyEvent.getOldValue(), getEnd(), getEnd() - propertyEvent.getOldValue());
				intervalEvent.setNewValues(getStart(), getEnd(), getExtent());
                notifyIntervalChanged(intervalEvent);
			}
		});
		this.end.addPropertyListener(new PropertyListener<Double>() {
			public final void propertyChanged(PropertyEvent<Double> propertyEvent) {
				// Only the end changed, so the old extent is the old end minus the current start.
				final IntervalEvent intervalEvent = new IntervalEvent(getStart(), propertyEvent.getOldValue(), propertyEvent.getOldValue() - getStart());
				intervalEvent.setNewValues(getStart(), getEnd(), getExtent());
				notifyIntervalChanged(intervalEvent);
			}
		});
	}

	@Override
    public MutableProperty<Double> getStartProperty() {
		return start;
	}

    @Override
    public MutableProperty<Double> getEndProperty() {
        return end;
    }

	public void setStart(double value) {
		start.setValue(value);
	}

	public void setEnd(double value) {
		end.setValue(value);
	}

	@Override
	public void setExtent(double extent) {
		// An extent is applied by moving the end while the start stays fixed.
		end.setValue(getStart() + extent);
	}

	public void setValue(double value, double extent) {
		// The start is set first, so listeners briefly see the new start with the old end; e.g.
		// from start 0 and end 10, setValue(5, 2) passes through start 5 and end 10 before the end
		// becomes 7.
		start.setValue(value);
		end.setValue(value + extent);
	}

	public double getStart() {
		return start.getValue();
	}

	public double getEnd() {
		return end.getValue();
	}

	@Override
    public String toString() {
		return "PropertyClosedInterval{" +
				"start=" + getStart() +
				", end=" + getEnd() +
				", extent=" + getExtent() +
				'}';
	}
}
