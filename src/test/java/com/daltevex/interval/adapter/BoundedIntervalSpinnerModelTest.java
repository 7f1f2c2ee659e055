/*
 * Tests two spinners bound to one bounded interval with bounds 0 to 10 and a step of 1, one
 * spinner editing the start and the other the end. Values set through a spinner are clamped to the
 * bounds, and changes made directly on the interval show up in the spinners.
 */
package com.daltevex.interval.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.common.interval.SimpleBoundedInterval;

import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

class BoundedIntervalSpinnerModelTest {

    @Test
    void spinnersEditStartAndEndWithinTheBounds() {
        SimpleBoundedInterval interval = new SimpleBoundedInterval(2, 5, 0, 10);
        JSpinner start = new JSpinner(new BoundedIntervalSpinnerModel(interval, 1, BoundedIntervalSpinnerModel.Type.StartValue));
        BoundedIntervalSpinnerModel endModel = new BoundedIntervalSpinnerModel(interval, 1, BoundedIntervalSpinnerModel.Type.EndValue);
        JSpinner end = new JSpinner(endModel);

        // Setting the start to 4 is expected to leave the end at 7. A start of -3 is clamped to
        // the lower bound 0, and the end stays at 7.
        start.setValue(4);
        assertEquals(4, interval.getStart());
        assertEquals(7, interval.getEnd());

        start.setValue(-3);
        assertEquals(0, interval.getStart());
        assertEquals(7, interval.getEnd());

        // An end of 12 is clamped to the upper bound 10, and the next value there stays 10.0
        // instead of rising to 11.
        end.setValue(12);
        assertEquals(10, interval.getEnd());
        assertEquals(10.0, endModel.getNextValue());

        // A start set directly on the interval is seen by the start spinner, which reports it as a
        // Double.
        interval.setStart(3);
        assertEquals(3.0, start.getValue());
    }
}
