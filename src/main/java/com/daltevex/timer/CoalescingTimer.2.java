package com.daltevex.timer;

/**
 * run() must be executed on its own thread and loops until stop(); listeners fire on that thread.
 * Example with delay 500 and restarts at 0, 300 and 600 ms: postponing fires once, at about 1100.
 * Non-postponing fires at about 500 and again at about 1100.
 */
public class CoalescingTimer extends AbstractTimer {
    private final int delay;
    private final boolean postponing;

    private boolean locked;
    private boolean aborted;
    private boolean scheduled;
    private boolean mutexed;
    private final Object mutexMonitor;
    private final Object lockMonitor;
    private final Object scheduleMonitor;
    private boolean stopped = true;

    public CoalescingTimer(final int delay) {
        this(delay, true);
    }

    public CoalescingTimer(final int delay, TimerListener timerListener) {
        this(delay, true);
        addActionListener(timerListener);
    }

    public CoalescingTimer(final int delay, boolean postponing) {
        this.delay = delay;
        this.postponing = postponing;
        // This starts locked, so run() sleeps until the first restart().
        locked = true;
        scheduled = false;
        aborted = false;
        mutexed = false;

        mutexMonitor = new Object();
        lockMonitor = new Object();
        scheduleMonitor = new Object();
    }

    public void run() {
        stopped = false;

        while (!stopped) {
            final CoalescingTimer that = this;

            // go to sleep until awaken by someone
            synchronized (that.lockMonitor) {
                // The loop guards against spurious wakeups. Re-locking afterwards makes the next
                // round wait for another restart().
                while (that.locked) {
                    try {
                        that.lockMonitor.wait();
                    } catch (Exception e) {
                        // noop
                    }
                }
                that.locked = true;
            }

            try {
                synchronized (scheduleMonitor) {
                    that.scheduled = true;
                    while (that.scheduled) {
                        // An abort restarts a full delay. A timeout clears scheduled and ends the
                        // wait. With delay 0, Object.wait(0) waits until notified.
                        that.scheduleMonitor.wait(that.delay); // notified on abort, timeout after delay
                        if (that.aborted) {
                            that.aborted = false;
                        } else {
                            // notify everyone
                            synchronized (that.mutexMonitor) {
                                that.mutexed = false;
                                that.mutexMonitor.notifyAll();
                                that.scheduled = false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                synchronized (that.mutexMonitor) {
                    boolean mutex = that.mutexed;
                }
                // This is checked after the wait, so a stop() during the delay suppresses the
                // firing.
                if (!stopped) {
                    fireTimerTriggered();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void restart() {
        if (postponing) {
            if (scheduled) {
                abort();
            } else {
                unlock();
            }
        } else {
            if (!scheduled) {
                unlock();
            }
        }

    }

    private void abort() {
        synchronized (scheduleMonitor) {
            aborted = true;
            scheduleMonitor.notify();
        }
    }

    private void unlock() {
        synchronized (lockMonitor) {
            locked = false;
            lockMonitor.notifyAll();
        }
    }

    public boolean isScheduled() {
        return scheduled;
    }

    @Override
    public void stop() {
        // stopped is set before waking the thread, so the loop exits without firing. After an
        // abort this can take up to one more delay.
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
                '}';
    }
}
