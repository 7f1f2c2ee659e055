package com.daltevex.common.logging;

/**
 * Output the log record.
 */
public interface LoggingOutput {
// -------------------------- OTHER METHODS --------------------------

    /**
     * Returns <code>true</code> if the throwable was handled.
     *
     * @param throwable the throwable
     * @return <code>true</code> if the throwable was handled
     */
    boolean process(Throwable throwable);
}
