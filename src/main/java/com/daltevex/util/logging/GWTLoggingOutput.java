/*
 * Prints the throwable's stack trace to standard error and returns false, so it never reports the
 * throwable as handled.
 */
package com.daltevex.util.logging;

import com.daltevex.common.logging.LoggingOutput;

public class GWTLoggingOutput implements LoggingOutput {

    public boolean process(Throwable t) {
        String description;
        StackTraceElement[] stackTrace;
        // Reads the top stack frame only when the trace is non-null and has at least one element.
        if ((stackTrace = t.getStackTrace()) != null && stackTrace.length > 0) {
            StackTraceElement element;
            description = (element = stackTrace[0]).getClassName() + ":" + element.getLineNumber() + ": " + t.getMessage();
        }
        t.printStackTrace();
        return false;
    }

}
