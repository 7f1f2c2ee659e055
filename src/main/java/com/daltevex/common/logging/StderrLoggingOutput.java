/*
 * Prints the throwable's stack trace to standard error, then reports it as not handled.
 */
package com.daltevex.common.logging;

public class StderrLoggingOutput implements LoggingOutput {
// -------------------------- OTHER METHODS --------------------------

    public boolean process(Throwable t) {
        t.printStackTrace();

        return false;
    }
}
