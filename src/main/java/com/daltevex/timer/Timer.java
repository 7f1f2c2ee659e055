/*
 * Contract for a restartable, stoppable, Runnable timer whose listeners are notified each time it
 * fires.
 */
package com.daltevex.timer;

public interface Timer extends Runnable {
    public void restart();

    public void addActionListener(TimerListener timerListener);

    public void removeActionListener(TimerListener timerListener);

    public void stop();
    public boolean isScheduled();

    interface TimerListener {
        void timerTriggered();
    }

}
