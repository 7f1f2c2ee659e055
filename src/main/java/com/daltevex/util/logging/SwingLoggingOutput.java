package com.daltevex.util.logging;

import com.daltevex.common.annotations.GwtIncompatible;
import com.daltevex.common.logging.LoggingOutput;

import java.awt.Component;

/**
 * A logging output that can also show a throwable relative to a Swing component.
 */
public interface SwingLoggingOutput extends LoggingOutput {

    /**
     * Returns whether the throwable was handled; SwingLogging ORs this across its outputs.
     */
    @Override
    public boolean process(Throwable t);

    /**
     * Logs the specified exception parented by the specified component.
     *
     * @param c the component
     * @param t the throwable
     */
    @GwtIncompatible
    public boolean process(Component c, Throwable t);

}
