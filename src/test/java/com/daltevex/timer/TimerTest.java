/*
 * Runs CoalescingTimer's loop on a daemon thread and checks how restarts made during its delay
 * merge into one firing. With postponing on, each restart pushes the firing to a full delay after
 * the latest restart; with it off, later restarts within the delay are ignored. An interrupt of
 * the loop thread restarts the wait without ending the loop. Lists filled by the timer thread are
 * CopyOnWriteArrayLists, so the test thread can read what was appended. ImmediateTimer and the
 * shared visualization executor get one check each.
 */
package com.daltevex.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

class TimerTest {

    /**
     * All waits are built from this value: half a delay between restarts, and two or three delays
     * to let the firing happen.
     */
    private static final int DELAY = 600;

    /** Starts the timer's loop on its own thread and records when and where it fires. */
    private static List<Long> start(CoalescingTimer timer, List<Thread> firingThreads) {
        // The list is written from the timer thread and read from the test thread.
        List<Long> firings = new CopyOnWriteArrayList<>();
        timer.addActionListener(() -> {
            firings.add(System.nanoTime());
            firingThreads.add(Thread.currentThread());
        });
        startThread(timer);
        return firings;
    }

    /** Runs the timer's loop on a daemon thread of its own. */
    private static Thread startThread(CoalescingTimer timer) {
        Thread thread = new Thread(timer, "timer");
        // The thread is a daemon, so a loop left running does not keep the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private static long millisSince(long nanos, long since) {
        // Integer division truncates, so 599.9 ms becomes 599, which still passes the DELAY - 20 =
        // 580 bound.
        return (nanos - since) / 1_000_000;
    }

    @Test
    void postponingTimerRestartsItsDelayOnEachRestart() throws Exception {
        CoalescingTimer timer = new CoalescingTimer(DELAY, true);
        List<Thread> threads = new CopyOnWriteArrayList<>();
        List<Long> firings = start(timer, threads);
        // Gives the loop thread time to start waiting before the first restart.
        Thread.sleep(100);

        timer.restart();
        Thread.sleep(DELAY / 2);
        long lastRestart = System.nanoTime();
        // This second restart comes 300 ms into the delay; a postponing timer drops the first
        // deadline and fires about 600 ms after this restart, not 300.
        timer.restart();
        Thread.sleep(DELAY * 3);
        timer.stop();

        // Exactly one firing over 1800 ms proves that the two restarts were merged.
        assertEquals(1, firings.size());
        assertTrue(millisSince(firings.get(0), lastRestart) >= DELAY - 20);
        // Listeners run on the loop's thread, not on the caller's.
        assertNotSame(Thread.currentThread(), threads.get(0));
    }

    @Test
    void interruptedTimerWaitsItsDelayAgainAndKeepsFiring() throws Exception {
        CoalescingTimer timer = new CoalescingTimer(DELAY, true);
        List<Long> firings = new CopyOnWriteArrayList<>();
        timer.addActionListener(() -> firings.add(System.nanoTime()));
        Thread thread = startThread(timer);
        Thread.sleep(100);

        timer.restart();
        Thread.sleep(DELAY / 2);
        long interrupted = System.nanoTime();
        // The interrupt lands 300 ms into the delay, and the firing must still come at least 580
        // ms later, so the wait begins again rather than firing early or ending.
        thread.interrupt();
        Thread.sleep(DELAY * 2);
        assertEquals(1, firings.size());
        assertTrue(millisSince(firings.get(0), interrupted) >= DELAY - 20);

        // The loop survived the interrupt and serves a new restart.
        timer.restart();
        Thread.sleep(DELAY * 2);
        timer.stop();
        assertEquals(2, firings.size());
    }

    @Test
    void nonPostponingTimerIgnoresRestartsDuringItsDelay() throws Exception {
        CoalescingTimer timer = new CoalescingTimer(DELAY, false);
        List<Long> firings = start(timer, new CopyOnWriteArrayList<>());
        Thread.sleep(100);

        timer.restart();
        Thread.sleep(DELAY / 2);
        long secondRestart = System.nanoTime();
        // Without postponing, this restart falls inside the running delay and is dropped, so the
        // one firing comes about 300 ms after it, under the 580 ms bound.
        timer.restart();
        Thread.sleep(DELAY * 2);
        assertEquals(1, firings.size());
        assertTrue(millisSince(firings.get(0), secondRestart) < DELAY - 20);

        // After a firing, a restart arms a fresh delay, which gives the second firing.
        timer.restart();
        Thread.sleep(DELAY * 2);
        timer.stop();
        assertEquals(2, firings.size());
    }

    @Test
    void immediateTimerFiresOnTheCallersThread() {
        ImmediateTimer timer = new ImmediateTimer();
        List<Thread> threads = new CopyOnWriteArrayList<>();
        timer.addActionListener(() -> threads.add(Thread.currentThread()));

        // The listener has already run when restart returns, so the list is filled on return.
        timer.restart();

        assertEquals(List.of(Thread.currentThread()), threads);
    }

    @Test
    void visualizationExecutorRunsSubmittedWorkOnItsNamedThreads() throws Exception {
        // The executor is shared through getInstance, and the name prefix shows the task ran on
        // one of its threads rather than the caller's.
        Future<String> result = VisualizationExecutorService.getInstance().getExecutor().submit(() -> Thread.currentThread().getName());

        assertTrue(result.get().startsWith("VisualizationExecutorService"));
    }
}
