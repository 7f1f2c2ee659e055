/*
 * Base for Timer that keeps listeners in a list and notifies them in registration order when
 * subclasses call fireTimerTriggered.
 */
package com.daltevex.timer;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTimer implements Timer {
    protected final List<TimerListener> actionListeners = new ArrayList<TimerListener>();

    @Override
    public void addActionListener(TimerListener timerListener) {
        actionListeners.add(timerListener);
    }

    @Override
    public void removeActionListener(TimerListener timerListener) {
        actionListeners.remove(timerListener);
    }

    protected void fireTimerTriggered() {
        // Listeners must not add or remove listeners while being notified, since the list's
        // iterator fails fast.
        for (TimerListener timerListener : actionListeners) {
            timerListener.timerTriggered();
        }
    }
}
