/*
 * Callback invoked each time a CPTimer fires.
 */
package com.daltevex.timer;

public interface CPTimerListener {
    void timerTriggered();
}
