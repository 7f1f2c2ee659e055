/*
 * Contract for a restartable timer that notifies CPTimerListener callbacks.
 */
package com.daltevex.timer;

public interface CPTimer {
    public void restart();

    public void addTimerListener(CPTimerListener timerListener);

    public void removeTimerListener(CPTimerListener timerListener);
}
