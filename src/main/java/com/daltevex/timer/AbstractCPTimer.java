/*
 * Base for CPTimer that keeps its listeners in a list. Duplicates are allowed, removal drops the
 * first match, and firing is left to subclasses.
 */
package com.daltevex.timer;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCPTimer implements CPTimer {
    protected List<CPTimerListener> listeners = new ArrayList<CPTimerListener>();

    @Override
    public void addTimerListener(CPTimerListener timerListener) {
        listeners.add(timerListener);
    }

    @Override
    public void removeTimerListener(CPTimerListener timerListener) {
        listeners.remove(timerListener);
    }
}
