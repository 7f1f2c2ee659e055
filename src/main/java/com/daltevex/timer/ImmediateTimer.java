/*
 * A Timer whose restart notifies every listener synchronously; stop and run do nothing, and it
 * never reports being scheduled.
 */
package com.daltevex.timer;

/**
 * This timer fires immediately.
 */
public class ImmediateTimer extends AbstractTimer {
    public ImmediateTimer() {
    }

    @Override
    public void restart() {
        fireTimerTriggered();
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isScheduled() {
        return false;
    }

    public void run() {
        
    }
}
