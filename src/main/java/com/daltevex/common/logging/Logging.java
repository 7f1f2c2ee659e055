/*
 * Routes a throwable to every configured output through one shared instance; by default the only
 * output prints the stack trace to standard error and reports it as unhandled.
 */
package com.daltevex.common.logging;

public class Logging {
// ------------------------------ FIELDS ------------------------------

    private LoggingOutput[] outputs = new LoggingOutput[] { new StderrLoggingOutput() };
    private static Logging instance = new Logging();


// --------------------------- CONSTRUCTORS ---------------------------

    private Logging() {
    }


// -------------------------- OTHER METHODS --------------------------

    public static Logging getInstance() {
        return instance;
    }

    public boolean process(Throwable throwable) {
        boolean handled = false;
        for (LoggingOutput output : outputs) {
            try {
                // OR-ing yields true if any output handled it, yet every output still runs, and
                // one that throws is printed and skipped.
                handled |= output.process(throwable);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return handled;
    }

    public void setOutput(LoggingOutput... output) {
        this.outputs = output;
    }
}
