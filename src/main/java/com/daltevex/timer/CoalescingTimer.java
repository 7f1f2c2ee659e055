package com.daltevex.timer;

/**
 * A Timer that will wait for the specified delay and then triggers the TimerListeners. If a call
 * to restart() is received while the timer is in the delay, the timer can be configured to restart
 * the delay (postponing) or to ignore the call (non-postponing).
 * Example with delay 500 and restarts at 0, 300 and 600 ms: postponing fires once, at about 1100.
 * Non-postponing fires at about 500 and again at about 1100.
 */
public class CoalescingTimer extends AbstractTimer {

    /**
     * Delay in milliseconds, used as the timeout for Object.wait.
     */
    private final int delay;

    private final boolean postponing;

    private boolean locked;

    private boolean aborted;

    private boolean scheduled;

    private boolean mutexed;

    private final Object mutexedMonitor;

    private final Object lockedMonitor;

    private final Object scheduledMonitor;

    private boolean stopped = true;

    public CoalescingTimer(int delay) {
        this(delay, true);
    }

    public CoalescingTimer(int delay, Timer.TimerListener timerListener) {
        this(delay, true);
        addActionListener(timerListener);
    }

    public CoalescingTimer(int delay, boolean postponing) {
        this.delay = delay;
        this.postponing = postponing;
        this.locked = true;
        this.scheduled = false;
        this.aborted = false;
        this.mutexed = false;
        this.mutexedMonitor = new Object();
        this.lockedMonitor = new Object();
        this.scheduledMonitor = new Object();
    }

    /**
     * This blocks the calling thread until stop(), so it is meant to run on its own thread. Each
     * pass waits for an unlock, then for the delay, then fires the listeners.
     */
    public void run() {
        stopped = false;
        while (!stopped) {
            // First wait for restart() to unlock
            synchronized (lockedMonitor) {
                while (locked) {
                    try {
                        lockedMonitor.wait();
                    } catch (final Exception ignore) {}
                }
                // The timer is locked again straight away, so a restart() during the delay or
                // during dispatch does not start another pass unless it calls unlock.
                locked = true;
            }

            // Now wait for the delay
            try {
                synchronized (scheduledMonitor) {
                    scheduled = true;
                    // A timed wait that ends without abort fires the trigger. An abort, as a
                    // postponing restart does, sets aborted and wakes the wait, and the loop then
                    // waits a full delay again.
                    while (scheduled) {
                        // A wake-up without abort, spurious or from a timeout, is treated as the
                        // delay having passed.
                        try {
                            scheduledMonitor.wait(delay);
                        } catch (final InterruptedException restart) {
                            // Restart if interrupted: the delay is waited again in full.
                            aborted = true;
                        }
                        if (!aborted) {
                            // trigger
                            synchronized (mutexedMonitor) {
                                mutexed = false;
                                mutexedMonitor.notifyAll();
                                scheduled = false;
                            }
                        } else {
                            // restart
                            aborted = false;
                        }
                    }
                }
            } catch (final Exception exc) {
                exc.printStackTrace();
            }

            // Notify the listeners
            try {
                synchronized (mutexedMonitor) {
                    // if anybody is currently restarting, she will wait here for the completion of
                    // dispatch
                    if (!mutexed) {
                    }
                }

                // we add this if statement in order to prevent
                // a fireTimerTriggered() when the stop() method
                // was called between notifyAll() and lockedMonitor.wait()
                if (!stopped) {
                    fireTimerTriggered();
                }
            } catch (final Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    public void restart() {
        if (postponing) {
            // Reads scheduled under its monitor, so a restart() that races with the end of the
            // delay either aborts a wait still running or unlocks the next pass.
            synchronized (scheduledMonitor) {
                if (scheduled) {
                    abort();
                } else {
                    unlock();
                }
            }
        } else {
            if (!scheduled) {
                unlock();
            } else {
                // NOP
            }
        }
    }

    private void abort() {
        synchronized (scheduledMonitor) {
            aborted = true;
            scheduledMonitor.notify();
        }
    }

    private void unlock() {
        synchronized (lockedMonitor) {
            locked = false;
            lockedMonitor.notifyAll();
        }
    }

    public boolean isScheduled() {
        return scheduled;
    }

    @Override
    public void stop() {
        // Set before waking the thread so the run loop sees it and ends without firing.
        stopped = true;
        if (scheduled) {
            abort();
        } else {
            unlock();
        }
    }

    @Override
    public String toString() {
        return "CoalescingTimer{" +
                "postponing=" + postponing +
                ", delay=" + delay +
                ", isLocked=" + locked +
                ", isAborted=" + aborted +
                ", isScheduled=" + scheduled +
                ", isMutexed=" + mutexed +
                ", stopped=" + stopped +
                "}";
    }
}
