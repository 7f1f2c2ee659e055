/*
 * Prints each throwable's stack trace to standard error, ignoring any component, and always
 * returns false.
 */
package com.daltevex.util.logging;

import java.awt.Component;

public class StderrLoggingOutput implements SwingLoggingOutput {

    public boolean process(Component c, Throwable t) {
        return process(t);
    }

    public boolean process(Throwable t) {
        t.printStackTrace();
        return false;
    }
}
