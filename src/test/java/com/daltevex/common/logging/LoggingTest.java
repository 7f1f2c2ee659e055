/*
 * Tests that Swing logging hands a throwable to every configured output in order, even when one
 * output throws. It also checks that the outputs set there are shared by the general Logging
 * instance, and what process returns when no output handles the throwable. Each test ends by
 * restoring a standard-error output on the shared instance.
 */
package com.daltevex.common.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.util.logging.SwingLogging;
import com.daltevex.util.logging.SwingLoggingOutput;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LoggingTest {

    /** Records what reaches it; throws first when asked to. */
    private static final class Recorder implements SwingLoggingOutput {
        /**
         * Records the component and the throwable as a pair for each call, so the second call's
         * throwable lands at index 3.
         */
        final List<Object> seen = new ArrayList<>();
        final boolean handles;
        final boolean fails;

        Recorder(boolean handles, boolean fails) {
            this.handles = handles;
            this.fails = fails;
        }

        /**
         * The one-argument form records a null component.
         */
        public boolean process(Throwable t) {
            return process(null, t);
        }

        public boolean process(Component c, Throwable t) {
            // A failing recorder throws before recording, so its own list stays empty.
            if (fails) {
                throw new IllegalStateException("output failed");
            }
            seen.add(c);
            seen.add(t);
            return handles;
        }
    }

    @AfterEach
    void restoreDefaults() {
        // The logging instance is shared between tests, so outputs set in one test would leak into
        // the next without this reset.
        SwingLogging.getInstance().setOutput(new com.daltevex.util.logging.StderrLoggingOutput());
    }

    @Test
    void everyOutputGetsTheThrowableEvenAfterOneFails() {
        Recorder first = new Recorder(false, false);
        Recorder failing = new Recorder(true, true);
        Recorder last = new Recorder(true, false);
        Throwable problem = new RuntimeException("problem");
        JLabel label = new JLabel();

        SwingLogging.getInstance().setOutput(first, failing, last);

        // The first output returns false and the second throws, yet the third still runs and
        // returns true, so the call reports true.
        assertTrue(SwingLogging.getInstance().process(label, problem));
        assertEquals(List.of(label, problem), first.seen);
        assertEquals(List.of(label, problem), last.seen);

        // SwingLogging hands its outputs to the shared Logging as well.
        assertTrue(Logging.getInstance().process(problem));
        // The single-argument call added null and the throwable at indices 2 and 3 of the last
        // recorder.
        assertSame(problem, last.seen.get(3));

        Logging.getInstance().setOutput(first);
        // With only the non-handling recorder configured, process reports false.
        assertFalse(Logging.getInstance().process(problem));
    }
}
